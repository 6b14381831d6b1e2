// Stand-in for the Pangle SDK's PAGBannerRequest (an ad service that cannot be had here): a banner
// request for one size.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerRequest {
    final PAGBannerSize size;

    public PAGBannerRequest(PAGBannerSize size) {
        this.size = size;
    }
}
