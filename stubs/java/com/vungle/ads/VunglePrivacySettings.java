// Stand-in for the Vungle SDK's VunglePrivacySettings (an ad service that cannot be had here): keeps
// the consent the code sends.
package com.vungle.ads;

public class VunglePrivacySettings {
    public static Boolean gdprConsent;
    public static Boolean ccpaOptIn;

    /**
     * consentMessageVersion is dropped; only the opt-in is kept.
     */
    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprConsent = optIn;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaOptIn = optIn;
    }
}
