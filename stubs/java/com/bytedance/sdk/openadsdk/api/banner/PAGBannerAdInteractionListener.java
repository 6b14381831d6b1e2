// Stand-in for the Pangle SDK's PAGBannerAdInteractionListener (an ad service that cannot be had
// here).
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGAdInteractionListener;

public interface PAGBannerAdInteractionListener extends PAGAdInteractionListener {
}
