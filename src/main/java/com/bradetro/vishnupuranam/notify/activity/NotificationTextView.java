/*
 * Shows one notification as HTML. It first clears the row's seen flag through DBHelper.updateSeen,
 * then fills the title, the image and a WebView from the extras set by
 * NotificationAdapter.nextScreen. Back rebuilds the Notification list, which reads the updated
 * flag and draws the row white.
 */
package com.bradetro.vishnupuranam.notify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.notify.DBHelper;
import com.bradetro.vishnupuranam.notify.Notification;

public class NotificationTextView extends AppCompatActivity {
    WebView webView;
    TextView titleTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_text_view);

        DBHelper db = new DBHelper(this);
        // Runs before anything is drawn, so the flag is cleared even if the user leaves at once.
        db.updateSeen(getIntent().getStringExtra("Notification ID"));


        findViewById(R.id.goBack).setOnClickListener(v -> {
            onBackPressed();
        });
        titleTxt=findViewById(R.id.textView2);
        titleTxt.setText(getIntent().getStringExtra("web_title"));
        // Skipping both caches makes Glide fetch the image again on each open; a failed load shows
        // image_placeholder.
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("image"))
                .error(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into((ImageView) findViewById(R.id.notification_image));
        webView = findViewById(R.id.webview);
        String summary=getIntent().getStringExtra("content");
        // With a null base URL, relative links and images in the HTML have nothing to resolve
        // against.
        webView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(NotificationTextView.this, Notification.class));
        finishAffinity();
    }
}
