// Stand-in for the Vungle SDK's RewardedAdListener (an ad service that cannot be had here).
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd ad);
}
