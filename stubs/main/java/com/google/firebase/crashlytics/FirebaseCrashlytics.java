// Stand-in for Firebase Crashlytics (remote service): nothing is sent; reports go to android.util.Log while collection is enabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean enabled = true;

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void recordException(Throwable throwable) {
        if (enabled) Log.w(TAG, "Non-fatal exception", throwable);
    }

    public void log(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i(TAG, "Collection " + (enabled ? "enabled" : "disabled"));
    }
}
