/*
 * Shows the reading screen by inflating activity_puranam, whose text view HomeTest expects to hold
 * the txt string.
 */
package com.bradetro.vishnupuranam.navigation.puran;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetro.vishnupuranam.R;

/**
 * Reading screen. Home finishes itself before opening it, so Back from here leaves the app.
 */
public class Puranam extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puranam);
    }
}
