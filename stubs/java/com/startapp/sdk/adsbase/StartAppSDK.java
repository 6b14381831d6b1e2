// Stand-in for the Start.io (StartApp) SDK's StartAppSDK (an ad service that cannot be had here):
// records the app id, test-ads flag and consents it is sent; the extras are the app's own
// preferences file.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StartAppSDK {
    /** The app id of an init that named one; ads are refused while it is null. */
    public static volatile String appId;
    public static volatile boolean testAdsEnabled;
    /** Consent type to granted. */
    public static final Map<String, Boolean> consents = new ConcurrentHashMap<>();

    public static void setTestAdsEnabled(boolean enabled) {
        testAdsEnabled = enabled;
    }

    /**
     * Only records the id; the context and returnAdsEnabled are ignored, and nothing is started,
     * unlike the real init.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        if (appId != null && !appId.trim().isEmpty()) StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean granted) {
        consents.put(consentType, granted);
    }

    public static SharedPreferences getExtras(Context context) {
        return context.getSharedPreferences("startapp_extras", Context.MODE_PRIVATE);
    }
}
