// Stand-in for the FairBid SDK's BannerOptions (an ad service that cannot be had here): the
// container a banner is placed in and its size.
package com.fyber.fairbid.ads.banner;

import android.view.ViewGroup;

/**
 * Lacks FairBid's placeAtTheTop and placeAtTheBottom choices.
 */
public class BannerOptions {
    public ViewGroup container;
    public BannerSize size = BannerSize.SMART;

    public BannerOptions placeInContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BannerOptions withSize(BannerSize size) {
        this.size = size;
        return this;
    }
}
