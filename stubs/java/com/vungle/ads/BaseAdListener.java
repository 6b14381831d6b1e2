// Stand-in for the Vungle SDK's ad callbacks (an ad service that cannot be had here): the events
// that banner, interstitial and rewarded listeners share.
package com.vungle.ads;

public interface BaseAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdFailedToLoad(BaseAd ad, VungleError error);

    void onAdStart(BaseAd ad);

    void onAdImpression(BaseAd ad);

    void onAdClicked(BaseAd ad);

    void onAdLeftApplication(BaseAd ad);

    void onAdEnd(BaseAd ad);

    void onAdFailedToPlay(BaseAd ad, VungleError error);
}
