// Stand-in for the Chartboost SDK's Rewarded (an ad service that cannot be had here): a placeholder
// ad for a location that earns its reward and is dismissed at the end of its show.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.RewardEvent;

public class Rewarded extends CachedAd {
    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        // The mediation argument is ignored here; the Chartboost SDK keeps it.
        super(location, callback);
    }

    @Override
    void finish() {
        RewardedCallback rewardedCallback = (RewardedCallback) callback;
        rewardedCallback.onRewardEarned(new RewardEvent(location));
        rewardedCallback.onAdDismiss(new DismissEvent(location));
    }
}
