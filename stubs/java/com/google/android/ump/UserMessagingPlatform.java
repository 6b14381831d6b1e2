// Stand-in for Google UMP's UserMessagingPlatform (a consent service that cannot be had here).
// Every answer comes later on the main looper. A consent form loads only while consent is
// REQUIRED; a shown form is closed at once by a user who gives consent, so the status becomes
// OBTAINED and the dismissed listener gets no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = getConsentInformation(context);
        later(() -> {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                onSuccess.onConsentFormLoadSuccess(new ConsentForm() {});
            } else {
                onFailure.onConsentFormLoadFailure(new FormError("No consent form is required."));
            }
        });
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        later(() -> {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                information.obtain();
            }
            listener.onConsentFormDismissed(null);
        });
    }

    /**
     * Any call here makes consent OBTAINED with no form shown, even when none was required; the
     * SDK shows the privacy options form, where the user may also withdraw consent.
     */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        later(() -> {
            information.obtain();
            listener.onConsentFormDismissed(null);
        });
    }

    static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
