// Stand-in for the Pangle SDK's PAGRewardedAdInteractionListener (an ad service that cannot be had
// here).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGRewardedAdInteractionListener extends PAGAdInteractionListener {
    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
