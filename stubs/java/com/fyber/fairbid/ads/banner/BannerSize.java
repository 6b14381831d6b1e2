// Stand-in for the FairBid SDK's BannerSize (an ad service that cannot be had here).
package com.fyber.fairbid.ads.banner;

public enum BannerSize {
    SMART
}
