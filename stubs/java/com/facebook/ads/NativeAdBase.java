// Stand-in for the Facebook Audience Network SDK's NativeAdBase (an ad service that cannot be had
// here): what NativeAd and NativeBannerAd share. See Ad for how it loads; the loaded ad's texts are
// made from its placement id, and it has no call to action. Registered views answer a user's tap
// with onAdClicked until unregisterView.
package com.facebook.ads;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private final List<View> clickableViews = new ArrayList<>();

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(LoadConfig<NativeAdListener> config) {
        loaded = false;
        listener = config.listener;
        // onMediaDownloaded is never called here; the SDK calls it once the ad's media is fetched.
        config.deliver(this, placementId, () -> destroyed, () -> loaded = true);
    }

    /** True until a load succeeds, and again once the ad is destroyed. */
    public boolean isAdInvalidated() {
        return !loaded;
    }

    public String getAdHeadline() {
        return loaded ? placementId : null;
    }

    public String getAdBodyText() {
        return loaded ? getClass().getSimpleName() + " " + placementId : null;
    }

    public String getAdCallToAction() {
        return null;
    }

    void register(List<View> clickable) {
        unregisterView();
        for (View view : clickable) {
            // Registering views never logs an impression here; the SDK calls onLoggingImpression
            // once the ad is seen.
            view.setOnClickListener(v -> {
                if (!destroyed && listener != null) listener.onAdClicked(this);
            });
            clickableViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews.clear();
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public static class NativeAdLoadConfigBuilder extends LoadConfigBuilder<NativeAdListener> {
    }
}
