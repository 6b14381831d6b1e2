// Stand-in for Google UMP's ConsentForm (a consent service that cannot be had here): a loaded
// consent form; the code reads none of its members.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
