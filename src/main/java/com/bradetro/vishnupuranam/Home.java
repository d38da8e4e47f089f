/*
 * Runs the app's home screen: it reads a banner image URL, a scrolling emergency text and a
 * highlight key from Firebase Realtime Database through CommonFunction.firebase, and keeps a
 * highlighted notification in step with its node through a live listener that
 * stopFollowingHighlight releases. A navigation drawer opens other screens, shares or opens the
 * store page, and switches the saved day or night theme, which onCreate applies before
 * super.onCreate. The start button shows a preloaded interstitial if one is ready, and otherwise
 * calls nextScreen; the ad's dismiss and failure callbacks also end in nextScreen. On Android 13
 * and above, the notification permission must be granted before updateDeviceDetails subscribes to
 * the topic and stores the messaging token.
 */
package com.bradetro.vishnupuranam;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bradetro.vishnupuranam.navigation.Contact;
import com.bradetro.vishnupuranam.navigation.Question;
import com.bradetro.vishnupuranam.navigation.puran.Puranam;
import com.bradetro.vishnupuranam.notify.Notification;
import com.bradetro.vishnupuranam.notify.NotificationItem;
import com.bradetro.vishnupuranam.notify.activity.NotificationWebView;
import com.bradetro.vishnupuranam.utils.CommonFunction;
import com.bradetro.vishnupuranam.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Fields are set in onCreate and read later by click handlers, database listeners and ad
 * callbacks, all of which run after onCreate returns.
 */
public class Home extends AppCompatActivity {
    /**
     * The package name is appended to this prefix both in the share text and in the store intent.
     */
    public static String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";
    RelativeLayout highlightLayout;
    /**
     * The last item read from the followed node. It is null until the first onDataChange, and null
     * again when that node is empty.
     */
    NotificationItem highlighterItem;
    /**
     * This reference and the listener below are kept as a pair, so stopFollowingHighlight removes
     * exactly the listener added to this node.
     */
    DatabaseReference highlightReference;
    ValueEventListener highlightListener;
    ImageView highlightImage;
    TextView highlightTitle, highlightTime, highlightDesc;
    /**
     * Holds the loaded ad, or null when none has loaded, loading failed or it has already started
     * showing. The start button checks for null to choose between showing the ad and going
     * straight on.
     */
    InterstitialAd mInterstitialAd;
    /**
     * A preferences file named after the app name string; this class only reads and writes its
     * "Theme" key.
     */
    SharedPreferences sharedPreferences;
    boolean permissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are opened before super.onCreate because the theme just below is read from
        // them.
        sharedPreferences = getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
        // The saved theme is applied before the activity is created, so it starts in that mode.
        AppCompatDelegate.setDefaultNightMode(sharedPreferences.getString("Theme", "White").equals("Dark")
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //Highlighter
        highlightImage = findViewById(R.id.highlightImage);
        highlightTitle = findViewById(R.id.highlightTitle);
        // A TextView marquee only scrolls while the view is selected, so the title is selected
        // once here; the emergency text gets the same treatment.
        highlightTitle.setSelected(true);
        highlightTime = findViewById(R.id.highlightTime);
        highlightDesc = findViewById(R.id.highlightDesc);
        highlightLayout = findViewById(R.id.highlightLayout);
        // The highlight is shown only while a non-null item is set, so it cannot be tapped
        // without highlighterItem.
        highlightLayout.setVisibility(View.GONE);
        // Passes the highlighted item's title, action, action description, image and id to
        // NotificationWebView under these extra keys.
        highlightLayout.setOnClickListener(view -> {
            Intent webIntent = new Intent(Home.this, NotificationWebView.class);
            webIntent.putExtra("web_title", highlighterItem.getNotification_title());
            webIntent.putExtra("content", highlighterItem.getNotification_action());
            webIntent.putExtra("desc", highlighterItem.getNotification_action_desc());
            webIntent.putExtra("image", highlighterItem.getNotification_image());
            webIntent.putExtra("Notification ID", highlighterItem.getNotification_id());
            startActivity(webIntent);
        });

        TextView emergencyText = findViewById(R.id.layout2);
        emergencyText.setSelected(true);
        ImageView home_image = findViewById(R.id.homeImage);

        // Load image to imageview
        CommonFunction.firebase(getResources().getString(R.string.home_image), dataSnapshot -> {
            // Glide and the view are reached through runOnUiThread, so they run on the main thread
            // whichever thread delivers the callback. Disk and memory caching are both off, so
            // each launch fetches the image now stored at that URL. A null value throws through
            // requireNonNull.
            runOnUiThread(() ->
                    Glide.with(getApplicationContext()).load(Objects.requireNonNull(dataSnapshot.getValue()).toString())
                            .error(R.drawable.image_placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(home_image));
        });

        //Emergency text
        CommonFunction.firebase(getResources().getString(R.string.emergency_text), dataSnapshot -> {
            // A null value at this node throws NullPointerException through requireNonNull.
            runOnUiThread(() -> emergencyText.setText(Objects.requireNonNull(dataSnapshot.getValue()).toString()));
        });

        //Highlighter
        CommonFunction.firebase(getResources().getString(R.string.highlighter), dataSnapshot -> {
            // The value "0" means no highlight. Any other value is used as the child key under
            // notification/. The node followed so far is let go first.
            stopFollowingHighlight();
            // For example, the value 7 follows notification/7, while the value 0 follows no node.
            if (!Objects.requireNonNull(dataSnapshot.getValue()).toString().equals("0")) {
                highlightReference = FirebaseDatabase.getInstance().getReference("notification/" + dataSnapshot.getValue());
                // This listener fires on each change of the node until the key changes or onDestroy
                // removes it. Each change refills the views and starts another colour animation.
                highlightListener = highlightReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Maps the node's fields onto NotificationItem. An empty node yields null,
                        // which hides the highlight.
                        highlighterItem = dataSnapshot.getValue(NotificationItem.class);
                        if (highlighterItem != null) {
                            highlightTitle.setText(highlighterItem.getNotification_title());
                            highlightTime.setText(highlighterItem.getNotification_time());
                            highlightDesc.setText(highlighterItem.getNotification_message());
                            Glide.with(getApplicationContext()).load(highlighterItem.getNotification_image()).into(highlightImage);

                            // Fades the background from the first colour to the second every 200
                            // ms and then starts over, with no end. ArgbEvaluator blends each
                            // colour channel separately rather than counting between the two
                            // packed ints.
                            ObjectAnimator colorFade = ObjectAnimator.ofInt(highlightLayout, "backgroundColor", Color.parseColor("#FFffc500"), Color.parseColor("#FFb30019"));
                            colorFade.setDuration(200);
                            colorFade.setEvaluator(new ArgbEvaluator());
                            colorFade.setRepeatCount(ObjectAnimator.INFINITE);
                            colorFade.start();

                            // The layout becomes visible only after every view has been filled
                            // from the item.
                            highlightLayout.setVisibility(View.VISIBLE);
                        } else {
                            highlightLayout.setVisibility(View.GONE);
                        }
                    }

                    // A cancelled read leaves the highlight as it was last shown.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });

        // Navigation drawer
        MaterialToolbar toolbar = findViewById(R.id.homeToolBar);
        setSupportActionBar(toolbar);
        // requireNonNull relies on the action bar that setSupportActionBar has just installed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // The header is inflated without attaching it, because addHeaderView adds it to the view
        // itself.
        navigationView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.navigation_header, navigationView, false));

        toolbar.setNavigationOnClickListener(view -> {
            drawerLayout.openDrawer(GravityCompat.START);
        });

        // Add navigation listeners
        navigationView.setNavigationItemSelectedListener(item -> {
            // The drawer is closed for every item, including share and rate, which stay on this
            // screen.
            drawerLayout.closeDrawer(GravityCompat.START);
            if (item.getItemId() == R.id.nav_1) {
                startActivity(new Intent(Home.this, Puranam.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // Finishing after the transition means Home is not left beneath the opened screen.
                // The same holds for Question, Contact and the notification screen.
                finish();
            } else if (item.getItemId() == R.id.nav_2) {
                startActivity(new Intent(Home.this, Question.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else if (item.getItemId() == R.id.nav_4) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // For example, the text is the take_a_look string, a blank line, then the store
                // prefix followed by this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.take_a_look) + "\n\n"
                        + PLAY_STORE_LINK + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            } else if (item.getItemId() == R.id.nav_5) {
                startActivity(new Intent(Home.this, Contact.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else if (item.getItemId() == R.id.nav_6) {
                // Opens the same store address as the share text, without finishing, so Back
                // returns here.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(PLAY_STORE_LINK + getPackageName())));
            }

            // Returning true marks the item as handled for every id, including ones matched by no
            // branch.
            return true;
        });

        MenuItem nightItem = navigationView.getMenu().findItem(R.id.nav_3);
        // getActionView returns null when the menu item has no action view, hence the null check
        // below.
        SwitchMaterial themeSwitch = (SwitchMaterial) nightItem.getActionView();

        if (themeSwitch != null) {
            // The theme is stored as "Dark" or "White", and a missing value counts as light. The
            // night mode itself was applied before super.onCreate.
            themeSwitch.setChecked(sharedPreferences.getString("Theme", "White").equals("Dark"));

            // apply updates the in-memory preferences at once. When setDefaultNightMode changes
            // the mode, AppCompat recreates the activity, and the new onCreate then reads the
            // value just written.
            themeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
                if (isChecked) {

                    sharedEditor.putString("Theme", "Dark");
                    sharedEditor.apply();

                    runOnUiThread(() ->
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    );
                } else {
                    sharedEditor.putString("Theme", "White");
                    sharedEditor.apply();

                    runOnUiThread(() ->
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    );
                }
            });
        }

        //Start reading
        MaterialButton button = findViewById(R.id.button);
        button.setOnClickListener((View view) -> {
            // After the ad shows, onAdShowedFullScreenContent clears the field, so a later tap
            // goes straight to nextScreen instead of showing it again.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Home.this);
            } else {
                nextScreen();
            }
        });

        //Interstitial ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until it succeeds the field stays null, and the button goes
        // straight to the next screen.
        InterstitialAd.load(this, getResources().getString(R.string.detailInterestial), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                nextScreen();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                nextScreen();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The reference is dropped once the ad starts showing, because an
                                // interstitial is shown only once.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the button skips the ad.
                        mInterstitialAd = null;
                    }
                }
        );

        // Open notifications
        findViewById(R.id.notification).setOnClickListener(view -> {
            // As with the drawer screens, Home finishes as the notification screen opens.
            startActivity(new Intent(this, Notification.class));
            finish();
        });

        //Show ad
        AdView mAdView = findViewById(R.id.adView);
        TextView adText = findViewById(R.id.adText);
        // Loading the banner is left to CommonFunction, which also receives the label view shown
        // with it.
        CommonFunction.loadAd(mAdView, adText);

        //Device details
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions the
            // device details are sent without asking.
            requestNotificationPermission();
        } else {
            updateDeviceDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The highlight's listener would otherwise keep updating this finished screen.
        stopFollowingHighlight();
    }

    private void stopFollowingHighlight() {
        // No node is followed until a highlight key other than 0 has arrived, so there may be no
        // listener to remove.
        if (highlightReference != null) {
            highlightReference.removeEventListener(highlightListener);
        }
    }

    private void nextScreen() {
        // Goes to the same screen as the first drawer item, but without the slide transition.
        startActivity(new Intent(Home.this, Puranam.class));
        finish();
    }

    private void requestNotificationPermission() {
        // If the permission is already granted, details are sent at once. Otherwise the system
        // dialog is shown, and onRequestPermissionsResult sends them only on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
            updateDeviceDetails();
        } else {
            permissionGranted = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 999 ties this result to the request in requestNotificationPermission, and
        // results for any other code are ignored. grantResults can be empty when the request is
        // interrupted, so its length is checked before reading the first entry.
        if (requestCode == 999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
                updateDeviceDetails();
                Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Notification Permission Denied!", Toast.LENGTH_LONG).show();
                permissionGranted = false;
            }
        }
    }

    void updateDeviceDetails() {
        // Both the topic subscription and the token check run on every call, so each launch with
        // the permission granted repeats them.
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.SUBSCRIBE_TOPIC);

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // Without a token, as offline, nothing is stored; the next launch tries again.
                    if (!task.isSuccessful()) {
                        return;
                    }
                    DatabaseReference tokenDatabase = FirebaseDatabase.getInstance().getReference();
                    // Finds the children under the token node whose token-id child equals this
                    // device's token, with a single read.
                    tokenDatabase
                            .child(Constant.TOKEN)
                            .orderByChild(Constant.TOKEN_ID).equalTo(task.getResult())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // A record is written only when no match exists, so later
                                    // launches with the same token add nothing. For example, a
                                    // token already saved under a pushed key makes the snapshot
                                    // exist, and the method stops.
                                    if (!snapshot.exists()) {
                                        // The current time is formatted with the TOKEN_TIMESTAMP
                                        // pattern in the device's default locale.
                                        String date = new SimpleDateFormat(Constant.TOKEN_TIMESTAMP, Locale.getDefault()).format(System.currentTimeMillis());
                                        Map<String, String> map = new HashMap<>();
                                        map.put(Constant.TOKEN_ID, task.getResult());
                                        map.put(Constant.TIMESTAMP, date);
                                        // push creates a new unique child key, so each new token
                                        // gets its own record next to the existing ones.
                                        tokenDatabase.child(Constant.TOKEN).push().setValue(map);
                                    }
                                }

                                // A failed read stores nothing, so the next launch checks again.
                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {

                                }
                            });
                });
    }
}
