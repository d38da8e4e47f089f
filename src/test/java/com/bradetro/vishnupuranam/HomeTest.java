/*
 * Drives Home against the database and messaging. It covers the notice text, the home image and
 * highlight card, Start Reading with and without an ad, the drawer and its menu, the dark mode
 * switch, the banner fallback and the notification token. start opens Home and waits for the
 * notice text, which shows that the first data has arrived. Notification permission is granted
 * before each test and ad fill is turned off after it, so every test begins with no ad and with
 * the permission unless the test denies it.
 */
package com.bradetro.vishnupuranam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bradetro.vishnupuranam.navigation.Contact;
import com.bradetro.vishnupuranam.navigation.Question;
import com.bradetro.vishnupuranam.navigation.puran.Puranam;
import com.bradetro.vishnupuranam.notify.Notification;
import com.bradetro.vishnupuranam.notify.activity.NotificationWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class HomeTest extends AppTest {
    /**
     * Granted by default so that Home's permission path reaches token storage.
     * deniedNotificationsStoreNothing takes it back.
     */
    @Before
    public void allowNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * AdRequest's fill is a static flag, so a fill left on would reach the next test.
     */
    @After
    public void noFill() {
        AdRequest.setFill(false);
    }

    private Home start() throws InterruptedException {
        Home home = open(Home.class);
        TextView notice = home.findViewById(R.id.layout2);
        // Home fills the notice from the database asynchronously, so waiting for the text means
        // Home has read its first values.
        until(() -> notice.getText().length() > 0);
        return home;
    }

    @Test
    public void showsTheDatabaseAndOpensTheHighlight() throws InterruptedException {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // With highlighter set to 0, the card must stay hidden.
        database.getReference("highlighter").setValue("0");
        database.getReference("emergency_text").setValue("Temple closed today");
        Home home = start();
        ImageView image = home.findViewById(R.id.homeImage);
        View highlight = home.findViewById(R.id.highlightLayout);
        assertEquals("Temple closed today", ((TextView) home.findViewById(R.id.layout2)).getText().toString());
        until(() -> image.getDrawable() != null);
        // The seed image is twice as wide as high, the placeholder square.
        Drawable drawable = image.getDrawable();
        assertEquals(2 * drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth());
        assertEquals(View.GONE, highlight.getVisibility());

        Map<String, String> node = new HashMap<>();
        node.put("notification_id", "7");
        node.put("notification_title", "Ekadashi");
        node.put("notification_time", "Today");
        node.put("notification_message", "Fast and read chapter 7");
        node.put("notification_action", "https://example.com/ekadashi");
        // The node is written before highlighter points at it, so Home finds the item when the id
        // changes to 7.
        database.getReference("notification/7").setValue(node);
        database.getReference("highlighter").setValue("7");
        until(() -> highlight.getVisibility() == View.VISIBLE);
        assertEquals("Ekadashi", ((TextView) home.findViewById(R.id.highlightTitle)).getText().toString());
        assertEquals("Today", ((TextView) home.findViewById(R.id.highlightTime)).getText().toString());
        assertEquals("Fast and read chapter 7", ((TextView) home.findViewById(R.id.highlightDesc)).getText().toString());

        highlight.performClick();
        Intent intent = nextStarted();
        assertEquals(NotificationWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ekadashi", intent.getStringExtra("web_title"));
        assertEquals("https://example.com/ekadashi", intent.getStringExtra("content"));
        // The card opens NotificationWebView with the title, the action as content, and the id
        // under the key with a space.
        assertEquals("7", intent.getStringExtra("Notification ID"));

        // A deleted highlight is hidden, so it can't be tapped with no item behind it.
        database.getReference("notification/7").setValue(null);
        until(() -> highlight.getVisibility() == View.GONE);
    }

    @Test
    public void homeFollowsOnlyTheCurrentHighlightWhileOpen() throws InterruptedException {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("notification/8/notification_title").setValue("Purnima");
        database.getReference("notification/9/notification_title").setValue("Ekadashi");
        database.getReference("highlighter").setValue("8");
        // Built directly rather than through open, so the test can destroy it here without
        // closeScreens destroying it a second time.
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
        TextView title = screen.get().findViewById(R.id.highlightTitle);
        until(() -> title.getText().toString().equals("Purnima"));
        database.getReference("highlighter").setValue("9");
        until(() -> title.getText().toString().equals("Ekadashi"));
        database.getReference("notification/8/notification_title").setValue("Amavasya");
        idle();
        assertEquals("Ekadashi", title.getText().toString());
        screen.pause().stop().destroy();
        database.getReference("notification/9/notification_title").setValue("Amavasya");
        idle();
        assertEquals("Ekadashi", title.getText().toString());
    }

    @Test
    public void startReadingOpensPuranamAfterAnyAd() throws InterruptedException {
        Home home = start();
        home.findViewById(R.id.button).performClick();
        assertEquals(Puranam.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        AdRequest.setFill(true);
        home = start();
        home.findViewById(R.id.button).performClick();
        assertNull(nextStarted());
        idle();
        assertEquals(Puranam.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Puranam's text view must show the txt string.
        Puranam puranam = open(Puranam.class);
        assertEquals(puranam.getString(R.string.txt), ((TextView) puranam.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void toolbarAndDrawerOpenEachScreen() throws InterruptedException {
        Home home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        clickNavigation(home.findViewById(R.id.homeToolBar));
        // The drawer slides in as it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs at most 60 frames of 16 ms, just under one second, before checking that the drawer
        // is open.
        for (int frame = 0; frame < 60 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer's notification entry opens the notification list.
        home.findViewById(R.id.notification).performClick();
        assertEquals(Notification.class.getName(), nextStarted().getComponent().getClassName());

        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // The Play Store address plus the package name. The share text must contain it, and rate
        // must open it as its data URI.
        String link = Home.PLAY_STORE_LINK + home.getPackageName();
        navigation.getMenu().performIdentifierAction(R.id.nav_1, 0);
        assertEquals(Puranam.class.getName(), nextStarted().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_2, 0);
        assertEquals(Question.class.getName(), nextStarted().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_5, 0);
        assertEquals(Contact.class.getName(), nextStarted().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.nav_4, 0);
        // nav_4 starts a chooser, and the chooser's wrapped intent is the ACTION_SEND share.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        navigation.getMenu().performIdentifierAction(R.id.nav_6, 0);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(link), rate.getData());
    }

    @Test
    public void darkModeIsSavedAndRestored() throws InterruptedException {
        Home home = start();
        SwitchMaterial dark = (SwitchMaterial) ((NavigationView) home.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.nav_3).getActionView();
        assertFalse(dark.isChecked());
        dark.setChecked(true);
        idle();
        assertEquals("Dark", home.getSharedPreferences(home.getString(R.string.app_name), 0).getString("Theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Night mode is forced back to no so that the second check proves Home restored it from
        // the preference.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        home = start();
        dark = (SwitchMaterial) ((NavigationView) home.findViewById(R.id.navigation_view))
                .getMenu().findItem(R.id.nav_3).getActionView();
        assertTrue(dark.isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void bannerWithoutFillShowsText() throws InterruptedException {
        Home home = start();
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adText).getVisibility());
    }

    @Test
    public void grantedNotificationsStoreTheTokenOnce() throws InterruptedException {
        FirebaseDatabase.getInstance().getReference("token").setValue(null);
        // Offline, the token request fails and nothing is stored.
        FirebaseMessaging.getInstance().setTokenError(new IOException("offline"));
        start();
        // The error is cleared so that later starts get a token. The read still shows that the
        // failed start stored nothing.
        FirebaseMessaging.getInstance().setTokenError(null);
        assertNull(read("token"));

        start();
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("vishnu"));
        Map<?, ?> tokens = (Map<?, ?>) read("token");
        assertEquals(1, tokens.size());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, ((Map<?, ?>) tokens.values().iterator().next()).get("token_id"));

        start();
        assertEquals(1, ((Map<?, ?>) read("token")).size());
    }

    @Test
    public void deniedNotificationsStoreNothing() throws InterruptedException {
        FirebaseDatabase.getInstance().getReference("token").setValue(null);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Home home = start();
        // Calls the result directly with a denial; this must show the toast and store no token.
        home.onRequestPermissionsResult(999, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Notification Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertNull(read("token"));
    }
}
