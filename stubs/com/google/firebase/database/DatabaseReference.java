/** Stand-in for a Firebase Realtime Database reference: one read of <firebase.database.url>/<path>.json. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener l) {
        Handler main = new Handler(Looper.getMainLooper());
        // Reads once, unlike Firebase, which keeps the listener attached and calls onDataChange
        // again on every later change.
        Thread reader = new Thread(() -> {
            try {
                String base = System.getProperty("firebase.database.url");
                if (base == null) {
                    throw new IllegalStateException("firebase.database.url is not set");
                }
                String text;
                try (InputStream in = new URL(base + "/" + path + ".json").openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Object value = new JSONTokener(text).nextValue();
                main.post(() -> l.onDataChange(new DataSnapshot(value)));
            } catch (Exception e) {
                String message = e.getMessage() == null ? e.toString() : e.getMessage();
                main.post(() -> l.onCancelled(new DatabaseError(message)));
            }
        }, "database-read");
        reader.setDaemon(true);
        reader.start();
        return l;
    }
}
