// Stand-in for the InMobi SDK's InMobiInterstitial (an ad service that cannot be had here): a
// placeholder full-screen ad that reports its display, rewards and dismissal without opening a
// screen. A load answers on the main looper and fails for a placement id below 1; a show uses the
// ad up.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import java.util.HashMap;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo info;
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        ready = false;
        post(() -> {
            // Fills for every placement id of 1 or more; the SDK can also fail with NO_FILL.
            if (placementId < 1) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "invalid placement id " + placementId));
                return;
            }
            info = new AdMetaInfo(Double.NaN);
            ready = true;
            listener.onAdLoadSucceeded(this, info);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Displayed, rewards unlocked, dismissed, as a user sees them. */
    public void show() {
        boolean wasReady = ready;
        ready = false;
        post(() -> {
            if (!wasReady) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdDisplayed(this, info);
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
