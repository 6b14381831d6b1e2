// Stand-in for the Vungle SDK's RewardedAd (an ad service that cannot be had here): a placeholder
// rewarded ad that reports its play and the reward without opening a screen.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    /**
     * adConfig is ignored here, unlike the real SDK, which applies its options.
     */
    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public RewardedAdListener getAdListener() {
        return (RewardedAdListener) listener;
    }

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void beforeEnd() {
        ((RewardedAdListener) listener).onAdRewarded(this);
    }
}
