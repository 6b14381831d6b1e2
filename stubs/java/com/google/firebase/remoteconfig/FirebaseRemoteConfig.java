// Stand-in for Firebase Remote Config (Firebase is not served here): values are the defaults the
// app sets; with no backend here a fetch brings nothing new, so activate changes nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    public int fetchCount;
    public int activateCount;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Task<>(null);
    }

    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Only counts the call here; Firebase fetches from its backend, so values here never
        // differ from the defaults.
        fetchCount++;
        return new Task<>(null);
    }

    public synchronized Task<Boolean> activate() {
        activateCount++;
        return new Task<>(false);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase();
        // Firebase also reads t and y as true; this stub does not.
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
