/*
 * Reads a path from the in-process database, optionally keeping only map children whose chosen
 * field matches a value.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for the Firebase realtime database's query: a path, optionally filtered by a child's value. */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    /** Keeps the children whose orderByChild key equals value. */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    DataSnapshot snapshot() {
        Object value = database.get(path);
        if (orderBy == null || equalTo == null || !(value instanceof Map)) {
            return new DataSnapshot(value);
        }
        Map<String, Object> matches = new TreeMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
            // Compares by string form, so the number 5 matches "5", unlike Firebase, which
            // compares typed values.
            if (child.getValue() instanceof Map
                    && equalTo.equals(String.valueOf(((Map<?, ?>) child.getValue()).get(orderBy)))) {
                matches.put(String.valueOf(child.getKey()), child.getValue());
            }
        }
        return new DataSnapshot(matches.isEmpty() ? null : matches);
    }
}
