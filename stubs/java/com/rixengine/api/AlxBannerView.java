// Stand-in for the AlgoriX (RixEngine) SDK's AlxBannerView (an ad service that cannot be had here):
// a view that turns a solid colour when its placeholder ad for the unit id loads, answered later on
// the main looper. The code hands it no price, so the price is NaN (no price). It never refreshes
// on its own.
package com.rixengine.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AlxBannerView extends FrameLayout {
    public int refreshSeconds;
    public boolean canClose;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public AlxBannerView(Context context) {
        super(context);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setBannerRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setBannerCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void loadAd(String unitId, AlxBannerViewAdListener listener) {
        ready = false;
        AlxAdSDK.post(() -> {
            if (destroyed) return;
            int refusal = AlxAdSDK.refusal(unitId);
            ready = refusal == 0;
            if (ready) setBackgroundColor(Color.rgb(244, 67, 54));
            if (listener == null) return;
            if (ready) listener.onAdLoaded();
            else listener.onAdError(refusal, AlxAdSDK.message(refusal));
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public double getPrice() {
        return Double.NaN;
    }

    public void destroy() {
        destroyed = true;
    }
}
