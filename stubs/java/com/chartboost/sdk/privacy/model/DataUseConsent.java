// Stand-in for the Chartboost SDK's DataUseConsent (an ad service that cannot be had here): a
// privacy standard and its consent value.
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
    public final String privacyStandard;
    public final String consent;

    protected DataUseConsent(String privacyStandard, String consent) {
        this.privacyStandard = privacyStandard;
        this.consent = consent;
    }
}
