/*
 * Tests the notification path from push to screen. push hands a data map to
 * MyFirebaseMessagingService as a received message, and stored counts the rows DBHelper holds. The
 * list, its row colours and the two detail screens are then read from the Notification screen.
 * Each push gets a title and message built from its id, and either a page address or an HTML
 * fragment as its action.
 */
package com.bradetro.vishnupuranam.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.vishnupuranam.AppTest;
import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;
import com.bradetro.vishnupuranam.notify.activity.NotificationTextView;
import com.bradetro.vishnupuranam.notify.activity.NotificationWebView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class NotificationTest extends AppTest {
    private static final String PAGE = "https://example.com/festival";
    private static final String HTML = "<p>Read chapter 3 tonight.</p>";

    private static void push(String id, String actionId, String action) {
        Map<String, String> data = new HashMap<>();
        data.put("notification_id", id);
        data.put("notification_title", "Title " + id);
        data.put("notification_message", "Message " + id);
        data.put("notification_time", "Today");
        data.put("notification_action_id", actionId);
        data.put("notification_action", action);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    private static int stored() {
        Cursor count = new DBHelper(RuntimeEnvironment.getApplication()).getNotificationCount();
        // The count query gives one row whose first column is the number, so the cursor must move
        // to that row before it is read.
        count.moveToFirst();
        return count.getInt(0);
    }

    private View row(Notification list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // Returns a holder only for a laid-out position, so callers idle first.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private int colorOf(View row) {
        // Throws ClassCastException if a row's background is not a ColorDrawable.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void pushedMessageIsStoredOnce() {
        push("1", "1", PAGE);
        push("1", "1", PAGE);
        assertEquals(1, stored());
        push("2", "2", HTML);
        assertEquals(2, stored());
    }

    @Test
    public void listShowsCurrentRowsNewestFirst() {
        push("1", "1", PAGE);
        push("2", "2", HTML);
        // A row added through addMsg with its last flag set to true must not be listed, so the
        // adapter holds only the two pushed rows.
        new DBHelper(RuntimeEnvironment.getApplication()).addMsg("3", "Old", "", "", null, "", "1", "", true);
        Notification list = open(Notification.class);
        idle();
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // Position 1 holds the newest push yet is drawn above position 0, so the list is laid out
        // from its end. Unread rows are yellow.
        View newest = row(list, 1);
        assertEquals("Title 2", ((TextView) newest.findViewById(R.id.notification_title)).getText().toString());
        assertTrue(newest.getTop() < row(list, 0).getTop());
        assertEquals(list.getColor(R.color.yellow), colorOf(newest));

        list.findViewById(R.id.goBack).performClick();
        assertEquals(Home.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsText() {
        Notification list = open(Notification.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void openingRowsShowsThemAndMarksThemRead() {
        push("1", "1", PAGE);
        push("2", "2", HTML);
        Notification list = open(Notification.class);
        idle();
        // The first pushed row has a page address as its action, so it opens the web view, which
        // loads that URL.
        row(list, 0).performClick();
        Intent page = nextStarted();
        assertEquals(NotificationWebView.class.getName(), page.getComponent().getClassName());
        WebView web = open(NotificationWebView.class, page).findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // The HTML row opens the text view, which loads the HTML as data and shows the title in
        // textView2.
        row(list, 1).performClick();
        Intent text = nextStarted();
        assertEquals(NotificationTextView.class.getName(), text.getComponent().getClassName());
        web = open(NotificationTextView.class, text).findViewById(R.id.webview);
        assertEquals(HTML, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Title 2", ((TextView) web.getRootView().findViewById(R.id.textView2)).getText().toString());

        // The list is reopened so it reads the seen state again, and both opened rows are now
        // white.
        list = open(Notification.class);
        idle();
        assertEquals(list.getColor(R.color.white), colorOf(row(list, 0)));
        assertEquals(list.getColor(R.color.white), colorOf(row(list, 1)));
    }
}
