// Stand-in base of the Chartboost SDK's full-screen ads (an ad service that cannot be had here): a
// cache answers later on the main looper (an error for an empty location); a show reports the
// request, the show and the impression, then finish() ends it, and uses the cached ad up.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import java.util.function.BooleanSupplier;

abstract class CachedAd {
    final String location;
    final AdCallback callback;
    private volatile boolean cached;

    CachedAd(String location, AdCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        cache(location, callback, () -> true, () -> cached = true);
    }

    public void show() {
        boolean ready = cached;
        cached = false;
        show(location, callback, ready, this::finish);
    }

    /** The last steps of a show that went through. */
    abstract void finish();

    /** Answers only while alive says so. */
    static void cache(String location, AdCallback callback, BooleanSupplier alive, Runnable onCached) {
        post(() -> {
            if (!alive.getAsBoolean()) return;
            if (location == null || location.trim().isEmpty()) {
                callback.onAdLoaded(new CacheEvent(null), new CacheError(CacheError.Code.INVALID_LOCATION));
                return;
            }
            // Any non-blank location caches at once, where Chartboost downloads an ad and can fail
            // to find one.
            onCached.run();
            callback.onAdLoaded(new CacheEvent("ad-" + location), null);
        });
    }

    static void show(String location, AdCallback callback, boolean ready, Runnable finish) {
        // Nothing appears on screen; the request, show and impression callbacks all arrive in one
        // main-looper turn.
        post(() -> {
            ShowEvent event = new ShowEvent(location);
            callback.onAdRequestedToShow(event);
            if (!ready) {
                callback.onAdShown(event, new ShowError("no ad cached"));
                return;
            }
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent(location));
            finish.run();
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
