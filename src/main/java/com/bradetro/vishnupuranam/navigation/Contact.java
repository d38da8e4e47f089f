/*
 * Shows a contact screen where the toolbar arrow and the system back key both open Home with a
 * left-slide animation and close this screen. Two rows hand off to other apps: one views the
 * Telegram link from resources, the other opens an email chooser addressed to the mail id from
 * resources.
 */
package com.bradetro.vishnupuranam.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;

import java.util.Objects;

public class Contact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        MaterialToolbar toolbar = findViewById(R.id.materialToolbar);
        setSupportActionBar(toolbar);
        // The toolbar was just installed as the action bar, so requireNonNull passes here; it only
        // hides the default title.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> {
            startActivity(new Intent(this, Home.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        });
        findViewById(R.id.layout3).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.telegram_id_url)))));
        // Uri.fromParts builds a mailto URI from the resource address, and the chooser asks the
        // user to pick an email client.
        findViewById(R.id.layout4).setOnClickListener(view -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.mail_id_url), null)), "Choose an Email client :")));
    }

    @Override
    public void onBackPressed() {
        // Home is started explicitly rather than relying on whatever screen sits below this one in
        // the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, Home.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
