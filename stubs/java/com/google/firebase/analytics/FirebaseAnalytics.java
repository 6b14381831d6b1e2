// Stand-in for Firebase Analytics (Firebase is not served here): one instance per process with its
// own app instance id; records the events, user id and user properties it is sent while collection
// is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAnalytics {
    public static class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    public final List<Event> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public String userId;
    public boolean collectionEnabled = true;
    /**
     * A new id for each process here, unlike Firebase, where the app instance id lasts across
     * restarts until the app data is reset.
     */
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public Task<String> getAppInstanceId() {
        return new Task<>(appInstanceId);
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // Events are only kept in this list here; Firebase batches them and uploads them.
            events.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /** A null value clears the property. */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
