// Stand-in for the Pangle SDK's PAGInterstitialRequest (an ad service that cannot be had here): an
// interstitial request with no options.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
