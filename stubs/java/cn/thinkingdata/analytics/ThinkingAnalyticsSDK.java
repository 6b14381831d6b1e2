// Stand-in for the ThinkingData SDK (an analytics service that cannot be had here): one instance
// per app id with its own distinct id, a device id made once per device, super properties merged
// into each event, and every event and user operation recorded in `sent` as it would be reported.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    /**
     * This stub makes one random id per JVM run; ThinkingData keeps its device id across app runs.
     */
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    public static String ntpServer;
    public static boolean trackLog;

    public final TDConfig config;
    /** Each record: {"#type", "#event_name" (track only), "#distinct_id", "#account_id", "properties"}. */
    public final List<JSONObject> sent = new ArrayList<>();
    public final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private final String distinctId = UUID.randomUUID().toString();
    private String accountId;
    private JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK sdk = instances.get(config.appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, sdk);
        }
        return sdk;
    }

    /**
     * Only stores the server here; the real SDK calibrates event times against it.
     */
    public static void calibrateTimeWithNtp(String server) {
        ntpServer = server;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /**
     * Only records the types here; the real SDK also sends the matching automatic events.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.addAll(types);
    }

    public String getDeviceId() {
        return DEVICE_ID;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public synchronized void login(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Records the event in sent; ThinkingData queues it and uploads it to the server URL.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = copy(superProperties);
        putAll(merged, properties);
        record("track", eventName, merged);
    }

    public synchronized void user_set(JSONObject properties) {
        record("user_set", null, copy(properties));
    }

    public synchronized void user_setOnce(JSONObject properties) {
        record("user_setOnce", null, copy(properties));
    }

    public synchronized void user_add(JSONObject properties) {
        record("user_add", null, copy(properties));
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        putAll(superProperties, properties);
    }

    public synchronized void unsetSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(DEVICE_ID);
    }

    private void record(String type, String eventName, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("#type", type);
            data.put("#event_name", eventName);
            data.put("#distinct_id", distinctId);
            data.put("#account_id", accountId);
            data.put("properties", properties);
        } catch (Exception ignore) {
        }
        sent.add(data);
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        putAll(target, source);
        return target;
    }

    private static void putAll(JSONObject target, JSONObject source) {
        if (source == null) return;
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                target.put(key, source.get(key));
            } catch (Exception ignore) {
            }
        }
    }
}
