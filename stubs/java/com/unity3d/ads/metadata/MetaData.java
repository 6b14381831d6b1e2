// Stand-in for the Unity Ads SDK's MetaData (an ad service that cannot be had here): values set on
// an instance take effect in the shared settings only on commit().
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    /** The settings committed so far. */
    public static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    /**
     * The context is ignored; commit writes to the static map here, not to the SDK's stored
     * settings.
     */
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        synchronized (committed) {
            committed.putAll(values);
        }
    }
}
