// Stand-in for Firebase Cloud Messaging (Firebase is not served here): keeps the topics this device
// is subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        // Only records the topic here; Firebase subscribes through its servers, and that can fail.
        topics.add(topic);
        return new Task<>(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return new Task<>(null);
    }
}
