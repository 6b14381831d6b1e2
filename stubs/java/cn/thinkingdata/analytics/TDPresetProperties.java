// Stand-in for the ThinkingData SDK's preset properties (an analytics service that cannot be had
// here): device facts read from the platform.
package cn.thinkingdata.analytics;

import android.os.Build;

import org.json.JSONObject;

import java.util.TimeZone;

public class TDPresetProperties {
    public final double zoneOffset;
    private final String deviceId;

    TDPresetProperties(String deviceId) {
        this.deviceId = deviceId;
        this.zoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * Holds only these six keys in this stub; ThinkingData's preset properties also include app,
     * screen and network fields.
     */
    public JSONObject toEventPresetProperties() {
        JSONObject json = new JSONObject();
        try {
            json.put("#device_id", deviceId);
            json.put("#os", "Android");
            json.put("#os_version", Build.VERSION.RELEASE);
            json.put("#manufacturer", Build.MANUFACTURER);
            json.put("#device_model", Build.MODEL);
            json.put("#zone_offset", zoneOffset);
        } catch (Exception ignore) {
        }
        return json;
    }
}
