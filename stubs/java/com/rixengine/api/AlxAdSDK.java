// Stand-in for the AlgoriX (RixEngine) SDK's AlxAdSDK (an ad service that cannot be had here):
// records the consent values, debug flag, server URL and ids it is sent; it never contacts the
// server. Ads are refused until init was given its three ids.
package com.rixengine.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AlxAdSDK {
    public static volatile Boolean subjectToGDPR;
    public static volatile Boolean belowConsentAge;
    public static volatile String userConsent;
    public static volatile String usPrivacy;
    public static volatile boolean debug;
    /** The server URL and the three ids of an init that named them all, or null. */
    public static volatile String[] init;

    public static void setSubjectToGDPR(boolean subject) {
        subjectToGDPR = subject;
    }

    public static void setBelowConsentAge(boolean below) {
        belowConsentAge = below;
    }

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }

    public static void subjectToUSPrivacy(String privacy) {
        usPrivacy = privacy;
    }

    public static void setDebug(boolean debug) {
        AlxAdSDK.debug = debug;
    }

    public static boolean isSDKInit() {
        return init != null;
    }

    public static void init(Context context, String serverUrl, String firstId, String secondId, String thirdId) {
        for (String id : new String[] {firstId, secondId, thirdId}) {
            if (id == null || id.trim().isEmpty()) return;
        }
        init = new String[] {serverUrl, firstId, secondId, thirdId};
    }

    /** The code of the failure a load of this unit id gets, or 0 when it may load. */
    static int refusal(String unitId) {
        if (!isSDKInit()) return 1001;
        return unitId == null || unitId.trim().isEmpty() ? 1002 : 0;
    }

    static String message(int code) {
        return code == 1001 ? "sdk is not initialized" : "unit id is empty";
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
