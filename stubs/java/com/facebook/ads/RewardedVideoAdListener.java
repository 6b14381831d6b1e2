// Stand-in for the Facebook Audience Network SDK's RewardedVideoAdListener (an ad service that cannot
// be had here).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
