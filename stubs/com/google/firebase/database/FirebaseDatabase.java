package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase realtime database, which no registry here serves. It holds one tree
 * of values in this process, seeded from database.json beside this file (the server's data).
 * A value listener gets the current value when it is added and again on every change at or under
 * its path, on the main looper, after the call that caused it returns.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root;
    /**
     * Listeners are keyed by the listener alone, so adding one listener to a second query replaces
     * its first query, and removing it from any query removes it, whereas Firebase tracks each
     * listener per query.
     */
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private long lastPush;
    private boolean writable = true;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    /**
     * Unlike the SDK, this needs no FirebaseApp set up first; the first call reads database.json
     * from the classpath.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
                instance = new FirebaseDatabase(fromJson(new JSONObject(
                        new String(in.readAllBytes(), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read the seed data", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            listeners.put(listener, query);
        }
        deliver(query, listener);
    }

    /** For a test: with false, every write fails as the server's rules deny it. */
    public synchronized void setWritable(boolean writable) {
        this.writable = writable;
    }

    synchronized boolean set(String path, Object value) {
        if (!writable) {
            return false;
        }
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            node = cast(child);
        }
        if (value == null) {
            // A parent left with no children stays as an empty map, which exists() reports as
            // present, whereas Firebase drops nodes that have no children.
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], copy(value));
        }
        for (Map.Entry<ValueEventListener, Query> entry : listeners.entrySet()) {
            if (related(entry.getValue().path, path)) {
                deliver(entry.getValue(), entry.getKey());
            }
        }
        return true;
    }

    synchronized void remove(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Current value at path, as a copy that later writes do not change. */
    synchronized Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** A new unique key; keys sort in the order they were made. */
    synchronized String pushKey() {
        // Keys are a dash plus 17 digits, bumped by one on a tie, not Firebase's 20-character push
        // IDs.
        lastPush = Math.max(lastPush + 1, System.currentTimeMillis() * 1000);
        return String.format(Locale.ROOT, "-%017d", lastPush);
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }

    private static Map<String, Object> fromJson(JSONObject json) throws JSONException {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? fromJson((JSONObject) value) : value);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }

    private static void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
