// Stand-in for the AppLovin SDK's AppLovinPrivacySettings (an ad service that cannot be had here):
// keeps the privacy flags the code sends, so a run can show that they arrived.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /** The flags last sent; null until the code sends one. */
    public static Boolean hasUserConsent;
    public static Boolean isAgeRestrictedUser;
    public static Boolean doNotSell;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
        AppLovinPrivacySettings.isAgeRestrictedUser = isAgeRestrictedUser;
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        AppLovinPrivacySettings.doNotSell = doNotSell;
    }
}
