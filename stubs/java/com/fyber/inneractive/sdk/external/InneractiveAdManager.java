// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveAdManager (an ad service that cannot
// be had here): records the app id and the consent values it is sent.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static volatile String appId;
    public static volatile Boolean gdprConsent;
    public static volatile String usPrivacyString;
    public static volatile String gdprConsentString;

    /** True once initialize was given an app id. */
    public static boolean wasInitialized() {
        return appId != null;
    }

    /**
     * Only records a non-blank id; nothing else starts, unlike DT Exchange, which initializes its
     * SDK here.
     */
    public static void initialize(Context context, String appId) {
        if (appId != null && !appId.trim().isEmpty()) InneractiveAdManager.appId = appId;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }
}
