/*
 * Takes a free-text query and writes it to Firebase Realtime Database under the node named by the
 * question string resource. Tapping send first checks that the field is not empty. If it is empty,
 * the field shows an error, takes focus and the device vibrates briefly. Otherwise sendQuery
 * stores the date, a status of "1" and the text. On success a themed snackbar appears and Home
 * opens two seconds later; on failure CommonFunction shows a retry message. Both the toolbar arrow
 * and the back key return to Home with a slide animation.
 */
package com.bradetro.vishnupuranam.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.utils.CommonFunction;
import com.bradetro.vishnupuranam.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class Question extends AppCompatActivity {
    /**
     * The listeners in onCreate and sendQuery share this field, and sendQuery reads its text when
     * the write is built.
     */
    EditText editText;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // The vibrator is used only to signal an empty submission.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        MaterialToolbar toolbar = findViewById(R.id.materialToolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> {
            startActivity(new Intent(this, Home.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        });
        editText = findViewById(R.id.editText);
        // Keep touch scrolling inside the focused field; hand it back to the parent on ACTION_SCROLL
        editText.setOnTouchListener((view, event) -> {
            if (editText.hasFocus()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK keeps only the action code, so pointer-index bits do not hide the
                // scroll action.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                return false;
            }
            return false;
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected; text made of spaces alone passes and is
                // sent.
                if (editText.getText().toString().isEmpty()) {
                    editText.setError("Required");
                    editText.requestFocus();
                    // Vibrates for 120 ms.
                    vibrator.vibrate(120L);
                    return;
                }
                sendQuery(v);
                // The toast appears as soon as the write starts, before the completion listener
                // reports success or failure.
                Toast.makeText(Question.this, "Please wait...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendQuery(View v) {
        // push() gives each query its own key, so sends within the same second are all kept.
        String date = new SimpleDateFormat(Constant.DATE_FORMAT, Locale.getDefault()).format(System.currentTimeMillis());
        HashMap<String, Object> map = new HashMap<>();
        map.put("Date", date);
        // Every new query is stored with status "1".
        map.put("Status", "1");
        map.put("Text", editText.getText().toString());
        // A failed write keeps the form and its text, so the query can be sent again.
        FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.question)).push().setValue(map).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                CommonFunction.showMessage(v, "Query not submitted, please try again");
                return;
            }
            Snackbar snackbar = Snackbar.make(v, "Query Submitted", Snackbar.LENGTH_LONG);
            // The snackbar's text view is looked up by the Material library id so its text can be
            // set to white on the app colour.
            snackbar.setBackgroundTint(getResources().getColor(R.color.appColor));
            ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(getResources().getColor(R.color.white));
            snackbar.show();
            // Return to the home screen after a short delay
            new Handler().postDelayed(() -> {
                startActivity(new Intent(Question.this, Home.class));
                finish();
            }, 2000L);
        });
    }

    @Override
    public void onBackPressed() {
        // As with the toolbar arrow, Home is started explicitly and this screen is finished.
        super.onBackPressed();
        startActivity(new Intent(this, Home.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
