// Stand-in for Play's install referrer answer (the Play Store is not here).
package com.android.installreferrer.api;

/**
 * Holds only the referrer string; Play's also gives the click and install-begin timestamps.
 */
public class ReferrerDetails {
    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
