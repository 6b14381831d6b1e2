// Stand-in for the Pangle SDK's PAGRewardedRequest (an ad service that cannot be had here): a
// rewarded request with no options.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
