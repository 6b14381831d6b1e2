/*
 * Sends the activation report while the static activated flag is false. It sends "active" events
 * to Firebase, ThinkingData and Facebook and sets the group user properties. It sends "activeOnce"
 * only when the stored first-tracking flag is set. It then starts a UA session and saves the start
 * data.
 */
package com.google.analytics;

import com.plugin.analytics.SDKBridge;
import com.plugin.analytics.UAEventTools;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class ActiveReporter {

    public static final ActiveReporter INSTANCE = new ActiveReporter();

    /**
     * compareAndSet lets only one caller, even among concurrent threads, flip this to true and run
     * the report.
     */
    public final static AtomicBoolean activated = new AtomicBoolean(false);

    public final void reportActive() {
        // 避免重复上报激活
        if (activated.compareAndSet(false, true)) {
            SDKBridge sdkBridge = SDKBridge.INSTANCE;
            sdkBridge.sendFirebaseEvent("tf_active", null);
            sdkBridge.sendThinkingDataEvent("active", null);
            sdkBridge.sendFacebookEvent("active", null);
            JSONObject groupData = new JSONObject();
            // A failure here is swallowed, so user properties are still set with whatever entries
            // were added.
            try {
                AdDataStore adDataStore = AdDataStore.INSTANCE;
                groupData.put("sdk_group_a", adDataStore.getGroupA());
                groupData.put("sdk_group_c", adDataStore.getGroupC());
            } catch (Throwable ignore) {
            }
            sdkBridge.setUserProperties(groupData);
            AdDataStore adDataStore = AdDataStore.INSTANCE;
            if (adDataStore.getFirstTracking()) {
                // The flag is cleared before sending, so a later report does not repeat
                // activeOnce.
                adDataStore.setFirstTracking(false);
                sdkBridge.sendThinkingDataEvent("activeOnce", null);
                sdkBridge.sendFirebaseEvent("tf_activeOnce", null);
            }
            UAEventTools.sessionStart();
            adDataStore.saveStartData();
        }
    }
}
