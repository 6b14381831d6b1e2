// Stand-in for the Pangle SDK's PAGBannerAdLoadListener (an ad service that cannot be had here).
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGLoadListener;

public interface PAGBannerAdLoadListener extends PAGLoadListener<PAGBannerAd> {
}
