// Stand-in for Google UMP's ConsentInformation (a consent service that cannot be had here): the
// app's consent status, kept in its default SharedPreferences. An update treats the device as a
// first visit in a consent region (UNKNOWN becomes REQUIRED); consent given through a form makes
// it OBTAINED and writes the IAB TCF keys (IABTCF_TCString: a plain marker with the time consent
// was given, not an encoded TC string; IABTCF_gdprApplies: 1); reset forgets all of it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class ConsentInformation {
    private static final String STATUS_KEY = "ump_consent_status";
    private static final String TC_STRING_KEY = "IABTCF_TCString";
    private static final String GDPR_APPLIES_KEY = "IABTCF_gdprApplies";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getConsentStatus() {
        return preferences.getInt(STATUS_KEY, ConsentStatus.UNKNOWN);
    }

    /** Answers later on the main looper; with no server to reach, the update does not fail. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        UserMessagingPlatform.later(() -> {
            // Only UNKNOWN is changed, so a stored OBTAINED survives every update; the SDK asks
            // its server each time and may report NOT_REQUIRED outside consent regions.
            if (getConsentStatus() == ConsentStatus.UNKNOWN) {
                preferences.edit().putInt(STATUS_KEY, ConsentStatus.REQUIRED).apply();
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public void reset() {
        preferences.edit().remove(STATUS_KEY).remove(TC_STRING_KEY).remove(GDPR_APPLIES_KEY).apply();
    }

    void obtain() {
        preferences.edit()
                .putInt(STATUS_KEY, ConsentStatus.OBTAINED)
                .putString(TC_STRING_KEY, "consent given at " + System.currentTimeMillis())
                .putInt(GDPR_APPLIES_KEY, 1)
                .apply();
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
