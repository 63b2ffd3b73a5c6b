/*
 * Stand-in for the Firebase Realtime Database (not served by any registry here): an in-memory tree loaded
 * from database.json in stubs/firebase/, or in the folder named by the system property firebase.stub.dir.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Application app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    JSONObject root;
    private String loadError;
    private int pushes;

    private FirebaseDatabase(Application app) {
        this.app = app;
        File file = new File(System.getProperty("firebase.stub.dir", "stubs/firebase"), "database.json");
        try {
            root = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (Exception e) {
            loadError = "Cannot load " + file + ": " + e;
        }
    }

    // one per application (Robolectric makes one per test)
    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    // push ids sort in the order of the pushes, as the real ones do
    String pushKey() {
        return String.format("-%013d%05d", System.currentTimeMillis(), ++pushes);
    }

    void listen(DatabaseReference ref, ValueEventListener listener) {
        listeners.put(listener, ref);
        deliver(ref, listener);
    }

    // a write tells every listener on that place or above it
    void changed(String path) {
        for (Map.Entry<ValueEventListener, DatabaseReference> listener : listeners.entrySet()) {
            // Listeners below the written place are not told, unlike Firebase, which tells them
            // too.
            if ((path + "/").startsWith(listener.getValue().path + "/")) {
                deliver(listener.getValue(), listener.getKey());
            }
        }
    }

    private void deliver(final DatabaseReference ref, final ValueEventListener listener) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (root == null) {
                    listener.onCancelled(new DatabaseError(loadError));
                } else {
                    listener.onDataChange(new DataSnapshot(ref.read()));
                }
            }
        });
    }
}
