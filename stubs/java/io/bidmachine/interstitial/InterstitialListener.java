// Stand-in for the BidMachine SDK's InterstitialListener (an ad service that cannot be had here).
package io.bidmachine.interstitial;

import io.bidmachine.utils.BMError;

public interface InterstitialListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdLoadFailed(InterstitialAd ad, BMError error);

    void onAdImpression(InterstitialAd ad);

    void onAdShowFailed(InterstitialAd ad, BMError error);

    void onAdExpired(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad, boolean finished);

    void onAdClicked(InterstitialAd ad);
}
