// Stand-in for the Chartboost SDK's CCPA consent (an ad service that cannot be had here).
package com.chartboost.sdk.privacy.model;

public class CCPA extends DataUseConsent {
    public enum CCPA_CONSENT { OPT_IN_SALE, OPT_OUT_SALE }

    public CCPA(CCPA_CONSENT consent) {
        // The SDK names this standard us_privacy and sends coded values, not enum names.
        super("ccpa", consent.name());
    }
}
