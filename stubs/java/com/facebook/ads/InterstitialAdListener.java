// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (an ad service that cannot
// be had here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
