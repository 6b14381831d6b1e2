// Stand-in for the Vungle SDK's InterstitialAd (an ad service that cannot be had here): a
// placeholder interstitial that reports its play without opening a screen.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    /**
     * adConfig is ignored here, unlike the real SDK, which applies its options.
     */
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public InterstitialAdListener getAdListener() {
        return (InterstitialAdListener) listener;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
