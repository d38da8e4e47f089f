/*
 * Opens a notification's link in an in-app WebView. Like NotificationTextView, it clears the seen
 * flag and shows the title and image, but it loads the "content" extra as a URL rather than as
 * HTML. Links followed inside the page keep loading in this same WebView. Back rebuilds the
 * Notification list and clears this task.
 */
package com.bradetro.vishnupuranam.notify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.notify.DBHelper;
import com.bradetro.vishnupuranam.notify.Notification;

public class NotificationWebView extends AppCompatActivity {
    WebView webView;
    TextView titleTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_web_view);
        DBHelper db = new DBHelper(this);
        // The flag is cleared before the page loads, so it goes to 0 even if the page never
        // finishes.
        db.updateSeen(getIntent().getStringExtra("Notification ID"));


        findViewById(R.id.goBack).setOnClickListener(v -> {
            onBackPressed();
        });
        titleTxt=findViewById(R.id.textView2);
        titleTxt.setText(getIntent().getStringExtra("web_title"));

        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("image"))
                .error(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into((ImageView) findViewById(R.id.notification_image));
        webView = findViewById(R.id.webview);
        // Here content must hold an address, while the same extra holds HTML for action id 2.
        webView.loadUrl(getIntent().getStringExtra("content"));
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        // Pages that rely on scripts do not run without this setting.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setSoundEffectsEnabled(true);
        // Without a client, a tapped link would be handed to an outside browser app; with this
        // one, navigation stays inside this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(NotificationWebView.this, Notification.class));
        // finishAffinity removes this screen and those beneath it, so Back from the list does not
        // return here.
        finishAffinity();
    }
}
