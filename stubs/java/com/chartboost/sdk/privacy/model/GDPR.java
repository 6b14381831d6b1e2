// Stand-in for the Chartboost SDK's GDPR consent (an ad service that cannot be had here).
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent {
    public enum GDPR_CONSENT { BEHAVIORAL, NON_BEHAVIORAL }

    public GDPR(GDPR_CONSENT consent) {
        // The SDK sends a digit code here, not the enum name.
        super("gdpr", consent.name());
    }
}
