// Stand-in for the Pangle SDK's PAGBannerSize (an ad service that cannot be had here): a banner size
// in dp.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    public static final PAGBannerSize BANNER_W_320_H_50 = new PAGBannerSize(320, 50);

    final int width;
    final int height;

    PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
