// Stand-in for Firebase Cloud Messaging (remote service): the token is a random id made once per install and kept in the app's SharedPreferences (in memory when no application is running).
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String memoryToken;

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public synchronized Task<String> getToken() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            if (memoryToken == null) memoryToken = newToken();
            return Tasks.forResult(memoryToken);
        }
        SharedPreferences prefs = app.getSharedPreferences("standin_firebase_messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) prefs.edit().putString("token", token = newToken()).apply();
        return Tasks.forResult(token);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + ":" + UUID.randomUUID().toString().replace("-", "");
    }
}
