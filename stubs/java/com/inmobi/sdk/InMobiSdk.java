// Stand-in for the InMobi SDK's InMobiSdk (an ad service that cannot be had here): init answers on
// the main looper, refusing an empty account id, and keeps the consent the code sends.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";

    /** The consent object of the last init. */
    public static JSONObject consent;
    private static volatile boolean initialized;

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        InMobiSdk.consent = consent;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accountId == null || accountId.trim().isEmpty()) {
                listener.onInitializationComplete(new Error("account id is empty"));
            } else {
                initialized = true;
                listener.onInitializationComplete(null);
            }
        });
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
