// Stand-in for the Pangle SDK's PAGInterstitialAdInteractionListener (an ad service that cannot be
// had here).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGInterstitialAdInteractionListener extends PAGAdInteractionListener {
}
