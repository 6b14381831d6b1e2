// Stand-in for the APS SDK's DTBAdInterstitial (an ad service that cannot be had here): fetchAd
// renders a bid's creative, answered later on the main looper: loaded, or failed for blank bid
// info. A show uses the ad up and answers in the order a user sees it: open, impression, closed.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;
    private final View adView;
    private boolean loaded;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.listener = listener;
        adView = activity == null ? null : new View(activity);
    }

    public void fetchAd(String bidInfo) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bidInfo == null || bidInfo.trim().isEmpty()) {
                listener.onAdFailed(adView);
            } else {
                loaded = true;
                listener.onAdLoaded(adView);
            }
        });
    }

    /**
     * Opens no screen: open, impression and close arrive together, whereas APS closes only when
     * the user dismisses the full-screen ad.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdOpen(adView);
            listener.onImpressionFired(adView);
            listener.onAdClosed(adView);
        });
    }
}
