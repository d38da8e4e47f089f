package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging, which gets no token without Google Play services and
 * Google's server. It keeps the subscribed topics and makes this install's token once, at random.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new TreeSet<>();
    private String token;
    private Exception tokenError;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Any topic name is accepted at once, whereas Firebase rejects invalid names and completes
     * only after its server replies.
     */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<String> getToken() {
        if (tokenError != null) {
            return Tasks.forException(tokenError);
        }
        if (token == null) {
            // This is a UUID, not an FCM registration token, and it lasts only until the process
            // ends.
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }

    /** For a test: makes getToken fail with error, as it does offline; null lets it succeed. */
    public synchronized void setTokenError(Exception error) {
        tokenError = error;
    }

    /** The topics subscribed so far, for a test to read. */
    public synchronized Set<String> getTopics() {
        return new TreeSet<>(topics);
    }
}
