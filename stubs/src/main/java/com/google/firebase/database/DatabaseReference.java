/* Stand-in for the Firebase Realtime Database's DatabaseReference: a place in the in-memory tree. */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    /**
     * Writes at once and returns nothing, where Firebase's setValue returns a Task that completes
     * later.
     */
    public void setValue(Object value) {
        try {
            JSONObject parent = database.root;
            String[] keys = path.substring(1).split("/");
            for (int i = 0; i < keys.length - 1; i++) {
                if (parent.optJSONObject(keys[i]) == null) {
                    parent.put(keys[i], new JSONObject());
                }
                parent = parent.getJSONObject(keys[i]);
            }
            parent.put(keys[keys.length - 1], value instanceof Map ? new JSONObject((Map) value) : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot write " + value + " at " + path, e);
        }
        database.changed(path);
    }

    Object read() {
        Object value = database.root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
        }
        return value;
    }
}
