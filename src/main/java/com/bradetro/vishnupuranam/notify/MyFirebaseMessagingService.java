package com.bradetro.vishnupuranam.notify;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Stores each pushed message in DBHelper, once per notification_id. A new token needs nothing:
 * Home stores the token at start.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The data keys are NotificationItem's property names.
        Map<String, String> data = message.getData();
        DBHelper db = new DBHelper(this);
        if (db.checkID(data.get("notification_id")).getCount() == 0) {
            db.addMsg(data.get("notification_id"), data.get("notification_title"), data.get("notification_message"),
                    data.get("notification_time"), data.get("notification_image"), data.get("notification_action"),
                    data.get("notification_action_id"), data.get("notification_action_desc"), false);
        }
    }
}
