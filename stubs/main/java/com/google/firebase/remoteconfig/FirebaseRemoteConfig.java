// Stand-in for Firebase Remote Config (remote service): no server; every key reads as its default ("", false, 0) unless a test set it with setValue.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean changed;

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    /** Test hook: the value the console would hold for key; null removes it. */
    public void setValue(String key, String value) {
        if (value == null) values.remove(key); else values.put(key, value);
        changed = true;
    }

    /** Completes at once; true when values were set since the last call. */
    public Task<Boolean> fetchAndActivate() {
        boolean activated = changed;
        changed = false;
        return Tasks.forResult(activated);
    }

    /** There is no fetch to pace, so the settings have nothing to apply to. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().toLowerCase(Locale.ROOT).matches("1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try { return Long.parseLong(getString(key).trim()); } catch (NumberFormatException e) { return 0L; }
    }
}
