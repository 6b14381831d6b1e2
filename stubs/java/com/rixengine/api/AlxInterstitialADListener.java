// Stand-in for the AlgoriX (RixEngine) SDK's AlxInterstitialADListener (an ad service that cannot
// be had here).
package com.rixengine.api;

public interface AlxInterstitialADListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(int code, String message);

    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(int code, String message);

    void onInterstitialAdClose();
}
