// Stand-in helper for the TopOn (AnyThink) SDK's ads (an ad service that cannot be had here): the
// loads of one placement, answered later on the main looper. The stand-in's one ad source is tried
// and fills, unless the placement id is empty; then the load fails. A show uses the ad up.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATPlacement {
    public interface Result {
        void loaded();

        void failed(AdError error);
    }

    public volatile String placementId;
    public volatile ATAdSourceStatusListener sourceStatusListener;
    private volatile ATAdInfo loaded;

    public ATPlacement(String placementId) {
        this.placementId = placementId;
    }

    public void load(Result result) {
        loaded = null;
        String id = placementId;
        post(() -> {
            ATAdSourceStatusListener sources = sourceStatusListener;
            ATAdInfo info = new ATAdInfo(0, Double.NaN);
            if (sources != null) sources.onAdSourceAttempt(info);
            if (id == null || id.trim().isEmpty()) {
                AdError error = new AdError("4001", "placement id is empty");
                if (sources != null) sources.onAdSourceLoadFail(info, error);
                result.failed(error);
                return;
            }
            if (sources != null) sources.onAdSourceLoadFilled(info);
            loaded = info;
            result.loaded();
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    /** The loaded ad's info, or null when there is none; the ad is used up. */
    public ATAdInfo use() {
        ATAdInfo info = loaded;
        loaded = null;
        return info;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
