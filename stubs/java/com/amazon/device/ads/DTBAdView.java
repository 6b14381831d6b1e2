// Stand-in for the APS SDK's DTBAdView (an ad service that cannot be had here): a banner shown as a
// plain solid placeholder. fetchAd renders a bid's creative, answered later on the main looper:
// loaded, or failed for blank bid info; nothing once destroyed.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DTBAdView extends View {
    private final DTBAdBannerListener listener;
    private boolean destroyed;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
        // A fixed colour, not the bid's creative that APS renders into this view.
        setBackgroundColor(0xFFEF6C00);
    }

    public void fetchAd(String bidInfo) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (bidInfo == null || bidInfo.trim().isEmpty()) {
                listener.onAdFailed(this);
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
