// Stand-in for the FairBid SDK's BannerListener (an ad service that cannot be had here).
package com.fyber.fairbid.ads.banner;

import com.fyber.fairbid.ads.ImpressionData;

public interface BannerListener {
    void onShow(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onRequestStart(String placementId, String requestId);

    void onError(String placementId, BannerError error);

    void onLoad(String placementId);
}
