// Stand-in helper for the PubMatic OpenWrap SDK's ads (an ad service that cannot be had here): the
// bid and render of one ad. With a bid event listener, load only bids and proceed renders; without
// one, load renders at once. Answers come later on the main looper. A request with a blank id or a
// non-positive numeric id is refused. The code hands the stand-in no price, so a bid's price is
// NaN (no price); a bid that lost its auction is not rendered.
package com.pubmatic.sdk.openwrap.core;

import android.os.Handler;
import android.os.Looper;
import com.pubmatic.sdk.common.POBError;

public final class POBBidFlow {
    /** Hears the render: a null error means the ad is ready. */
    public interface Renderer {
        void rendered(POBError error);
    }

    private final POBBidEvent ad;
    private String publisherId;
    private int profileId;
    private String adUnitId;
    public volatile POBBidEventListener bidEventListener;
    private volatile POBBid bid;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public POBBidFlow(POBBidEvent ad) {
        this.ad = ad;
    }

    public void setIds(String publisherId, int profileId, String adUnitId) {
        this.publisherId = publisherId;
        this.profileId = profileId;
        this.adUnitId = adUnitId;
    }

    public void load(Renderer renderer) {
        bid = null;
        ready = false;
        post(() -> {
            if (destroyed) return;
            POBError error = refusal();
            // This stub makes the bid up locally without a network request, unlike the OpenWrap
            // SDK, which gets it from a server-side auction.
            if (error == null) bid = new POBBid("creative-" + adUnitId, Double.NaN);
            POBBidEventListener listener = bidEventListener;
            if (listener == null) render(error, renderer);
            else if (error == null) listener.onBidReceived(ad, bid);
            else listener.onBidFailed(ad, error);
        });
    }

    private POBError refusal() {
        if (publisherId == null || publisherId.trim().isEmpty()
                || adUnitId == null || adUnitId.trim().isEmpty() || profileId <= 0) {
            String ids = publisherId + "/" + profileId + "/" + adUnitId;
            return new POBError(POBError.INVALID_REQUEST, "invalid request: " + ids);
        }
        return null;
    }

    /** Renders a bid that has not lost; false when there is none. */
    public boolean proceed(Renderer renderer) {
        POBBid b = bid;
        if (destroyed || ready || b == null || b.isExpired()) return false;
        post(() -> render(null, renderer));
        return true;
    }

    private void render(POBError error, Renderer renderer) {
        if (destroyed) return;
        ready = error == null;
        renderer.rendered(error);
    }

    public void lose(POBBidEvent.BidEventError error) {
        POBBid b = bid;
        if (b != null) b.loss = error;
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Whether the ad was ready to show; it is used up either way. */
    public boolean use() {
        boolean usable = isReady();
        ready = false;
        return usable;
    }

    public void destroy() {
        destroyed = true;
    }

    public POBBid getBid() {
        return bid;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
