// Stand-in for what the Pangle SDK's ads share (an ad service that cannot be had here): a load that
// answers on the main looper, a full-screen show that is used up once, and the bid notices, which
// are recorded on the ad.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

public abstract class PAGBaseAd {
    /** The last bid notice: true for a win, false for a loss, null before any. */
    public Boolean wonBid;
    public Double noticePrice;
    public String lossCode;

    private PAGAdInteractionListener listener;
    private boolean shown;

    /**
     * Answers later on the main looper: an error for an empty slot id, or when create finds the SDK
     * not initialised (returns null); else the ad that create makes.
     */
    protected static <T extends PAGBaseAd> void load(String slotId, Supplier<T> create, PAGLoadListener<T> listener) {
        post(() -> {
            if (slotId == null || slotId.trim().isEmpty()) {
                listener.onError(40000, "slot id is empty");
                return;
            }
            T ad = create.get();
            if (ad == null) {
                listener.onError(40001, "sdk is not initialized");
            } else {
                // This always fills, where Pangle can answer a load with no fill.
                listener.onAdLoaded(ad);
            }
        });
    }

    protected static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    protected void setListener(PAGAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The request carried no price, so the ad reports none. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.emptyMap();
    }

    public void win(Double price) {
        wonBid = true;
        noticePrice = price;
    }

    public void loss(Double price, String code, String winningBidder) {
        wonBid = false;
        noticePrice = price;
        lossCode = code;
    }

    /** Shown, (rewarded,) dismissed, as a user sees them; a shown ad is used up. */
    protected void showFullScreen() {
        if (shown) {
            return;
        }
        shown = true;
        // No screen opens: shown and dismissed arrive together on the next main-looper turn, not
        // when a user closes the ad.
        post(() -> {
            PAGAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdShowed();
            beforeDismiss(l);
            l.onAdDismissed();
        });
    }

    protected void beforeDismiss(PAGAdInteractionListener listener) {
    }
}
