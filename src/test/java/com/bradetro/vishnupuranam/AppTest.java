/*
 * Base for the Robolectric tests. open brings a screen up to resumed and records its controller,
 * and closeScreens tears every recorded screen down after each test. The helpers read the next
 * started intent, tap toolbar navigation, run the main looper, poll a condition for a bounded time
 * and read one database value once. Screens must be opened through open, or closeScreens will not
 * see them.
 */
package com.bradetro.vishnupuranam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens as the manifest declares them and closes them after each test, so
 * that a night mode change recreates no screen of an earlier test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Controllers in the order they were opened. JUnit makes a new test instance for each test
     * method, so this list starts empty every time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Walks the lifecycle back, in the reverse of setup's create, start and resume.
            screen.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup creates, starts, resumes and shows the screen, so its views are laid out before
        // the test reads them.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /**
     * Removes and returns the oldest started intent not yet read, so each call gives the next one.
     * It returns null when none is left, which the tests use to prove that nothing started.
     */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a toolbar's navigation icon. */
    protected static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child, not only the first.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Taps the screen's toolbar navigation, then presses Back on a new one: each opens Home. */
    protected <T extends Activity> void assertToolbarAndBackReturnHome(Class<T> type) {
        T screen = open(type);
        clickNavigation(screen.findViewById(R.id.materialToolbar));
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
        // Toolbar navigation must both start Home and finish this screen.
        assertTrue(screen.isFinishing());

        // A second screen is opened because the first one is already finishing.
        open(type).onBackPressed();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background work (database executor, image loads) reach the main looper. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about five seconds in all, and runs the queued main
        // looper tasks after each sleep.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The database's value at path, read as the app reads it. */
    protected static Object read(String path) {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // The listener runs on the main looper, so the looper must be idled before the value is
        // taken. If no data has arrived by then, or the read is cancelled, the result is null.
        idle();
        return value.get();
    }
}
