// Stand-in for the Pangle SDK's PAGInterstitialAdLoadListener (an ad service that cannot be had here).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

public interface PAGInterstitialAdLoadListener extends PAGLoadListener<PAGInterstitialAd> {
}
