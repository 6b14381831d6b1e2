// Stand-in for the Facebook Audience Network SDK's AdView (an ad service that cannot be had here): a
// banner shown as a plain solid placeholder; see Ad for how it loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(0xFF0D47A1);
        setMinimumHeight(Math.round(size.height * context.getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.deliver(this, placementId, () -> destroyed, () -> { });
    }

    public void destroy() {
        // Only stops a pending answer; the SDK's destroy also frees the ad's resources.
        destroyed = true;
    }

    public static class AdViewLoadConfigBuilder extends LoadConfigBuilder<AdListener> {
    }
}
