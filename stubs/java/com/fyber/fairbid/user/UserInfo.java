// Stand-in for the FairBid SDK's UserInfo (an ad service that cannot be had here): records the
// consent, privacy string and user id it is sent.
package com.fyber.fairbid.user;

import android.content.Context;

/**
 * Only records the values; nothing is passed on to any ad network, as FairBid does.
 */
public class UserInfo {
    public static volatile Boolean gdprConsent;
    public static volatile String iabUsPrivacyString;
    public static volatile String userId;

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }

    public static void setIabUsPrivacyString(String privacyString, Context context) {
        iabUsPrivacyString = privacyString;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
