// Stand-in for the BidMachine SDK's BannerListener (an ad service that cannot be had here).
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public interface BannerListener {
    void onAdLoaded(BannerView ad);

    void onAdLoadFailed(BannerView ad, BMError error);

    void onAdShowFailed(BannerView ad, BMError error);

    void onAdClicked(BannerView ad);

    void onAdExpired(BannerView ad);

    void onAdImpression(BannerView ad);
}
