// Stand-in for the Facebook Audience Network SDK's InterstitialAd (an ad service that cannot be had
// here): see FullScreenAd; a show answers displayed, impression, dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    @Override
    void played(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    public static class InterstitialAdLoadConfigBuilder extends LoadConfigBuilder<InterstitialAdListener> {
    }
}
