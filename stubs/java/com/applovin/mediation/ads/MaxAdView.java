// Stand-in for the AppLovin MAX SDK's MaxAdView (an ad service that cannot be had here): a banner
// shown as a plain solid placeholder; see MaxAdUnit for how it loads. It loads only when asked and
// never refreshes by itself.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final MaxAdUnit unit;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        unit = new MaxAdUnit(adUnitId);
        // The view only ever shows this solid colour, where MAX renders the loaded ad's creative
        // inside the banner view.
        setBackgroundColor(0xFF1565C0);
    }

    /** Adaptive size, retries and refresh pauses change nothing in the stand-in. */
    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        unit.setLocalExtraParameter(key, value);
    }

    public void loadAd() {
        unit.loadAd();
    }

    /** The stand-in never refreshes by itself, so there is nothing to stop. */
    public void stopAutoRefresh() {
    }

    public void destroy() {
        unit.destroy();
    }
}
