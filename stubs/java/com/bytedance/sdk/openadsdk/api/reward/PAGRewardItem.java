// Stand-in for the Pangle SDK's PAGRewardItem (an ad service that cannot be had here): the reward
// a watched rewarded ad hands over.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
