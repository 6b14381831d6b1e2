// Stand-in for the FairBid SDK's InterstitialListener (an ad service that cannot be had here).
package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

public interface InterstitialListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onRequestStart(String placementId, String requestId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onHide(String placementId);

    void onClick(String placementId);
}
