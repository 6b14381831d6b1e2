// Stand-in for the AppLovin MAX SDK's MaxRewardedAdListener (an ad service that cannot be had here).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
