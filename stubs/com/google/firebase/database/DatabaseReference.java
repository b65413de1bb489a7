/* Stand-in for the Firebase Realtime Database, which is not served here: a JSON file read from disk. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String file;
    private final String path;
    private final Handler main = new Handler(Looper.getMainLooper());

    DatabaseReference(String file, String path) {
        this.file = file;
        this.path = path;
    }

    /** Reads the node at this path and posts its snapshot, or why it failed, to the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        try {
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            DataSnapshot snapshot = new DataSnapshot(node);
            main.postAtTime(() -> listener.onDataChange(snapshot), listener, SystemClock.uptimeMillis());
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError("Cannot read " + file + ": " + e);
            main.postAtTime(() -> listener.onCancelled(error), listener, SystemClock.uptimeMillis());
        }
        return listener;
    }

    /** Stops a listener of this reference: what was not yet delivered to it never is. */
    public void removeEventListener(ValueEventListener listener) {
        main.removeCallbacksAndMessages(listener);
    }
}
