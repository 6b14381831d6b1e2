// Stand-in for the TopOn (AnyThink) SDK's ATBannerView (an ad service that cannot be had here): a
// view that turns a solid colour when its placeholder ad for the placement loads (see ATPlacement).
// It never refreshes on its own.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATPlacement;
import com.anythink.core.api.AdError;
import java.util.HashMap;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final ATPlacement placement = new ATPlacement(null);
    private volatile ATBannerListener listener;
    public final Map<String, Object> localExtra = new HashMap<>();
    private volatile boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setPlacementId(String placementId) {
        placement.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        placement.sourceStatusListener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placement.isReady() && !destroyed);
    }

    public void loadAd() {
        placement.load(new ATPlacement.Result() {
            @Override
            public void loaded() {
                if (destroyed) return;
                // Only recolours the view and reports the load; unlike TopOn, no onBannerShow
                // follows when the banner appears, and no click, close or auto-refresh callback
                // ever comes.
                setBackgroundColor(Color.rgb(121, 85, 72));
                if (listener != null) listener.onBannerLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (!destroyed && listener != null) listener.onBannerFailed(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
