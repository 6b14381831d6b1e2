// Stand-in for the Vungle SDK's BaseAd (an ad service that cannot be had here): a load that answers
// on the main looper (refusing an empty placement id) and a full-screen play that is used up once.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    protected final Context context;
    protected final String placementId;
    BaseAdListener listener;
    private String creativeId;
    private boolean loaded;
    private boolean played;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Null until a load succeeds; named after the placement. */
    public String getCreativeId() {
        return creativeId;
    }

    /** The markup of a bid; the code loads without one (null). */
    public void load(String adMarkup) {
        post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(this, new VungleError(201, "placement id is empty"));
                return;
            }
            loaded = true;
            creativeId = placementId + "-creative";
            onLoaded();
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    void onLoaded() {
    }

    public boolean canPlayAd() {
        return loaded && !played;
    }

    /** Start, impression, (reward,) end, as a user sees them; a played ad cannot play again. */
    public void play() {
        boolean playable = canPlayAd();
        played = true;
        post(() -> {
            if (listener == null) return;
            if (!playable) {
                listener.onAdFailedToPlay(this, new VungleError(210, "ad is not loaded or already played"));
                return;
            }
            listener.onAdStart(this);
            listener.onAdImpression(this);
            beforeEnd();
            listener.onAdEnd(this);
        });
    }

    void beforeEnd() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
