// Stand-in for the FairBid SDK's impression data (an ad service that cannot be had here): the code
// hands FairBid no price, so the payout is NaN (no price) and no rendering network is named.
package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;

final class NoPayout implements ImpressionData {
    static final NoPayout INSTANCE = new NoPayout();
    private static int requests;

    @Override
    public double getNetPayout() {
        return Double.NaN;
    }

    @Override
    public String getRenderingSdk() {
        return null;
    }

    static boolean blank(String placementId) {
        return placementId == null || placementId.trim().isEmpty();
    }

    static synchronized String requestId(String placementId) {
        return placementId + "-" + (++requests);
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
