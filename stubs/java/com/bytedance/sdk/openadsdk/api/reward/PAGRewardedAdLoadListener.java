// Stand-in for the Pangle SDK's PAGRewardedAdLoadListener (an ad service that cannot be had here).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

public interface PAGRewardedAdLoadListener extends PAGLoadListener<PAGRewardedAd> {
}
