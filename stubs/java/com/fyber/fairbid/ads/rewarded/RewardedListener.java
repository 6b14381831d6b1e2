// Stand-in for the FairBid SDK's RewardedListener (an ad service that cannot be had here).
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

public interface RewardedListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onRequestStart(String placementId, String requestId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onCompletion(String placementId, boolean userRewarded);

    void onHide(String placementId);

    void onClick(String placementId);
}
