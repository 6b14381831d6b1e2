// Part of the Facebook Audience Network stand-ins (an ad service that cannot be had here): what
// InterstitialAd and RewardedVideoAd share. See Ad for how it loads; a show uses the ad up and
// answers later on the main looper with the callbacks of played(), in the order a user sees them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private L listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(LoadConfig<L> config) {
        loaded = false;
        listener = config.listener;
        config.deliver(this, placementId, () -> destroyed, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /** True while no loaded, unshown ad is held. */
    public boolean isAdInvalidated() {
        return !isAdLoaded();
    }

    public boolean show() {
        if (!isAdLoaded()) return false;
        loaded = false;
        L shownTo = listener;
        // The show ends at once; the SDK waits for the user to close the ad.
        new Handler(Looper.getMainLooper()).post(() -> played(shownTo));
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    abstract void played(L listener);
}
