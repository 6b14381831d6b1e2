// Stand-in for the BidMachine SDK's RewardedAd (an ad service that cannot be had here): see
// io.bidmachine.FullScreenAd; a show answers impression, reward, then closed (finished).
package io.bidmachine.rewarded;

import android.content.Context;
import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public class RewardedAd extends FullScreenAd<RewardedListener, RewardedRequest> {
    public RewardedAd(Context context) {
    }

    @Override
    protected void onLoaded(RewardedListener listener) {
        listener.onAdLoaded(this);
    }

    @Override
    protected void onLoadFailed(RewardedListener listener, BMError error) {
        listener.onAdLoadFailed(this, error);
    }

    @Override
    protected void onShown(RewardedListener listener) {
        listener.onAdImpression(this);
        listener.onAdRewarded(this);
        // Reward and close follow the impression at once; the SDK grants the reward after the ad
        // is watched and reports closing when the user dismisses it.
        listener.onAdClosed(this, true);
    }

    @Override
    protected void onShowFailed(RewardedListener listener, BMError error) {
        listener.onAdShowFailed(this, error);
    }
}
