/*
 * Shows the stored notifications as a vertical list. onCreate wires the RecyclerView to an adapter
 * that holds the same notificationItems list, then data fills that list from DBHelper.getMsg.
 * Because data runs after setAdapter but before the first layout pass, the initial rows appear
 * without a notify call. Back opens a fresh Home screen and clears this task.
 */
package com.bradetro.vishnupuranam.notify;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.vishnupuranam.Home;
import com.bradetro.vishnupuranam.R;

import java.util.ArrayList;

public class Notification extends AppCompatActivity {

    private DBHelper db;
    NotificationAdapter adapter;
    TextView emptyText;
    /**
     * Shared by reference with the adapter, so the rows added here are the ones it draws.
     */
    private final ArrayList<NotificationItem> notificationItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        db = new DBHelper(this);
        emptyText = findViewById(R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Notification.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout puts the last list item, the id that sorts highest, at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NotificationAdapter(Notification.this, notificationItems);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.goBack).setOnClickListener(v -> {
            onBackPressed();
        });
        data();
    }

    private void data(){
        Cursor res = db.getMsg();
        // An empty cursor shows the empty-state text and leaves the list empty.
        if (res.getCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            res.close();
            return;
        }
        while (res.moveToNext()) {
            emptyText.setVisibility(View.GONE);
            NotificationItem notificationItem = new NotificationItem();
            // These indices follow the select order in getMsg; index 6 is the action id because
            // notification_shown is not selected.
            notificationItem.setNotification_id(res.getString(0));
            notificationItem.setNotification_image(res.getString(1));
            notificationItem.setNotification_title(res.getString(2));
            notificationItem.setNotification_message(res.getString(3));
            notificationItem.setNotification_time(res.getString(4));
            notificationItem.setSeen(res.getInt(5));
            notificationItem.setNotification_action_id(res.getString(6));
            notificationItem.setNotification_action_desc(res.getString(7));
            notificationItem.setNotification_action(res.getString(8));

            notificationItems.add(notificationItem);
        }
        res.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the screens beneath this one, so Back from Home cannot
        // return to this list.
        startActivity(new Intent(Notification.this, Home.class));
        finishAffinity();
    }
}
