// Stand-in for the Mintegral SDK's BidManager (an ad service that cannot be had here): a bid answers
// on the main looper with a token that loadFromBid of the same unit accepts ("<unit id>:<n>"), or
// fails for an empty unit id. The request names no price, so the response carries none.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

public class BidManager {
    private static int bids;

    private final String unitId;
    private BidListennning listener;

    public BidManager(BannerBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (unitId == null || unitId.trim().isEmpty()) {
                listener.onFailed("unit id is empty");
            } else {
                // Wins for any non-blank unit id, with no network call; a bid in the SDK can also
                // fail with no fill.
                listener.onSuccessed(new BidResponsed(unitId + ":" + ++bids, ""));
            }
        });
    }
}
