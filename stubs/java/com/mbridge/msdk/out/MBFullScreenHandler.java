// Stand-in for what the Mintegral SDK's full-screen handlers share (an ad service that cannot be had
// here): a load (plain, or from a bid token of the same unit) that answers on the main looper, and
// a show that uses the loaded ad up. The handlers turn the outcomes into their listener's calls; the
// bid handlers are the same handlers, used through the *FromBid and isBidReady names.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public abstract class MBFullScreenHandler {
    private static int requests;

    protected final MBridgeIds ids;
    private String requestId;
    private volatile boolean ready;

    protected MBFullScreenHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void load() {
        loadAd(false, null);
    }

    /** A bid token is one that BidManager gave for this unit. */
    public void loadFromBid(String bidToken) {
        loadAd(true, bidToken);
    }

    private void loadAd(boolean fromBid, String bidToken) {
        ready = false;
        String unitId = ids.unitId;
        // In this stub the load succeeds on the main looper without any network request, unlike
        // the Mintegral SDK, which fetches an ad from its servers.
        post(() -> {
            if (unitId == null || unitId.trim().isEmpty()) {
                loadFailed("unit id is empty");
            } else if (fromBid && (bidToken == null || !bidToken.startsWith(unitId + ":"))) {
                loadFailed("bid token is not for this unit");
            } else {
                requestId = unitId + "-" + ++requests;
                ready = true;
                loaded();
            }
        });
    }

    public void showFromBid() {
        show();
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (wasReady) shown();
            else showFailed("no ad is ready");
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isBidReady() {
        return ready;
    }

    /** The id of the last successful load, null before it. */
    public String getRequestId() {
        return requestId;
    }

    protected abstract void loaded();

    protected abstract void loadFailed(String message);

    /** Calls the show, complete and close callbacks, as a user sees them. */
    protected abstract void shown();

    protected abstract void showFailed(String message);

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
