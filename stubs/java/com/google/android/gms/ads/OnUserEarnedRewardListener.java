// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (an ad service that cannot be
// had here): told when the user of a shown rewarded ad earns the reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
