// Stand-in for the Mintegral SDK's MBridgeSDK (an ad service that cannot be had here): keeps the
// consent the code sends; init answers on the main looper, refusing an empty app id or app key.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public Integer consentStatus;
    public Boolean doNotTrack;
    public final Map<String, Integer> userPrivateInfo = new HashMap<>();

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }

    public void setUserPrivateInfoType(Context context, String type, int status) {
        userPrivateInfo.put(type, status);
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only blank values fail here and nothing goes over the network; the SDK's init also
            // reaches its servers.
            if (isBlank(configuration.get("appId")) || isBlank(configuration.get("appKey"))) {
                listener.onInitFail("app id or app key is empty");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
