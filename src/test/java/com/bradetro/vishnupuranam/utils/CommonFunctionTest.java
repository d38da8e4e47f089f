/*
 * Checks CommonFunction's relative time text for every range from just now to years, in singular
 * and plural, and null for text that is not in dd/MM/yyyy HH:mm:ss form. It also checks that
 * showMessage raises a snackbar and that load_image fills a view with the database's home_image.
 */
package com.bradetro.vishnupuranam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.vishnupuranam.AppTest;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.navigation.puran.Puranam;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CommonFunctionTest extends AppTest {
    private static String ago(long amount, TimeUnit unit) {
        // Builds a time string that many units before now, in the same form and the default
        // locale.
        long then = System.currentTimeMillis() - unit.toMillis(amount);
        return CommonFunction.convertTimeToText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(then));
    }

    @Test
    public void timeToTextNamesEachRange() {
        assertEquals("just now", ago(30, TimeUnit.SECONDS));
        assertEquals("1 min ago", ago(90, TimeUnit.SECONDS));
        // 330 seconds is 5.5 minutes and reads as 5 mins, and 75 hours is 3.125 days and reads as
        // 3 days, so counts are rounded down.
        assertEquals("5 mins ago", ago(330, TimeUnit.SECONDS));
        assertEquals("1 hr ago", ago(90, TimeUnit.MINUTES));
        assertEquals("3 hrs ago", ago(210, TimeUnit.MINUTES));
        assertEquals("1 day ago", ago(30, TimeUnit.HOURS));
        assertEquals("3 days ago", ago(75, TimeUnit.HOURS));
        assertEquals("1 wk ago", ago(8, TimeUnit.DAYS));
        assertEquals("2 wks ago", ago(15, TimeUnit.DAYS));
        assertEquals("1 mon ago", ago(45, TimeUnit.DAYS));
        assertEquals("2 mons ago", ago(65, TimeUnit.DAYS));
        assertEquals("1 yr ago", ago(400, TimeUnit.DAYS));
        assertEquals("2 yrs ago", ago(800, TimeUnit.DAYS));
        // Dashes instead of slashes do not parse, and the result is null rather than an exception.
        assertNull(CommonFunction.convertTimeToText("15-12-2026 10:00:00"));
    }

    @Test
    public void showMessageShowsASnackbar() {
        Puranam screen = open(Puranam.class);
        CommonFunction.showMessage(screen.findViewById(R.id.text), "Saved");
        idle();
        TextView text = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Saved", text.getText().toString());
    }

    @Test
    public void loadImagePutsTheImageIntoTheView() throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 32));
        // The image address is read from the database first, and until then waits for the
        // asynchronous load to set a drawable.
        CommonFunction.load_image(RuntimeEnvironment.getApplication(), (String) read("home_image"), view);
        until(() -> view.getDrawable() != null);
    }
}
