// Stand-in for the Chartboost SDK's RewardedCallback (an ad service that cannot be had here).
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.RewardEvent;

public interface RewardedCallback extends AdCallback {
    void onAdDismiss(DismissEvent event);

    void onRewardEarned(RewardEvent event);
}
