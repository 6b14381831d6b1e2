// Stand-in for the Facebook Audience Network SDK's RewardedVideoAd (an ad service that cannot be had
// here): see FullScreenAd; a show answers impression, video completed, closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    @Override
    void played(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public static class RewardedVideoAdLoadConfigBuilder extends LoadConfigBuilder<RewardedVideoAdListener> {
    }
}
