// Stand-in for the Amazon Publisher Services (APS) SDK's AdRegistration (an ad service that cannot
// be had here): APS counts as initialized once it has an app key; bid requests before that fail.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;

    private AdRegistration() {
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (appKey == null || appKey.trim().isEmpty()) {
            throw new IllegalArgumentException("APS app key is blank");
        }
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    /** The stand-in serves placeholders only, so the mediator it reports to changes nothing. */
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    /** The stand-in renders no MRAID creative, so this changes nothing. */
    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    /** The stand-in renders no MRAID creative, so this changes nothing. */
    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
