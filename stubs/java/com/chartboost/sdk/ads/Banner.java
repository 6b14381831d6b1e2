// Stand-in for the Chartboost SDK's Banner (an ad service that cannot be had here): a view that
// turns a solid colour once its placeholder ad for the location is cached, and reports the show and
// impression when shown. A detached banner answers nothing more.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import com.chartboost.sdk.callbacks.BannerCallback;

public class Banner extends FrameLayout {
    public enum BannerSize { STANDARD }

    private final String location;
    private final BannerCallback callback;
    private boolean cached;
    private boolean detached;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback) {
        super(context);
        this.location = location;
        this.callback = callback;
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void cache() {
        CachedAd.cache(location, callback, () -> !detached, () -> {
            cached = true;
            // The banner only turns a solid colour, where Chartboost renders the cached ad's
            // creative in it.
            setBackgroundColor(Color.rgb(255, 193, 7));
        });
    }

    public void show() {
        if (!detached) CachedAd.show(location, callback, cached, () -> { });
    }

    public void detach() {
        detached = true;
        cached = false;
    }
}
