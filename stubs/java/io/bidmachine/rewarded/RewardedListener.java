// Stand-in for the BidMachine SDK's RewardedListener (an ad service that cannot be had here).
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public interface RewardedListener {
    void onAdLoaded(RewardedAd ad);

    void onAdLoadFailed(RewardedAd ad, BMError error);

    void onAdImpression(RewardedAd ad);

    void onAdRewarded(RewardedAd ad);

    void onAdExpired(RewardedAd ad);

    void onAdClosed(RewardedAd ad, boolean finished);

    void onAdShowFailed(RewardedAd ad, BMError error);

    void onAdClicked(RewardedAd ad);
}
