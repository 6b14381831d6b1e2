// Stand-in for the BidMachine SDK's BidMachine (an ad service that cannot be had here): initialized
// once it has a source id (a blank one is refused), answering the callback later on the main looper;
// keeps the consent settings the code sends, so a run can show that they arrived.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BidMachine {
    /** The settings last sent; null until the code sends one. */
    public static Boolean subjectToGDPR;
    public static Boolean consent;
    public static String consentString;
    public static Boolean coppa;
    public static boolean testMode;
    private static String sourceId;

    public static void initialize(Context context, String sourceId) {
        initialize(context, sourceId, null);
    }

    /**
     * The context is ignored and nothing is started over the network, unlike the real initialize.
     */
    public static void initialize(Context context, String sourceId, InitializationCallback callback) {
        if (sourceId == null || sourceId.trim().isEmpty()) {
            return;
        }
        BidMachine.sourceId = sourceId;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onInitialized);
        }
    }

    public static boolean isInitialized() {
        return sourceId != null;
    }

    public static void setSubjectToGDPR(boolean subjectToGDPR) {
        BidMachine.subjectToGDPR = subjectToGDPR;
    }

    public static void setConsentConfig(boolean consent, String consentString) {
        BidMachine.consent = consent;
        BidMachine.consentString = consentString;
    }

    public static void setCoppa(boolean coppa) {
        BidMachine.coppa = coppa;
    }

    /** Kept only: the stand-in's bids are the same in test mode. */
    public static void setTestMode(boolean testMode) {
        BidMachine.testMode = testMode;
    }
}
