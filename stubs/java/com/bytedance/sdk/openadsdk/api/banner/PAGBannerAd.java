// Stand-in for the Pangle SDK's PAGBannerAd (an ad service that cannot be had here): its banner view
// is a plain green block of the requested size, built with the context of PAGSdk.init.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import com.bytedance.sdk.openadsdk.api.PAGBaseAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd extends PAGBaseAd {
    private View bannerView;

    private PAGBannerAd(Context context, PAGBannerSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        bannerView = new View(context);
        // A plain green block is all the view shows, where Pangle renders the ad's creative in it.
        bannerView.setBackgroundColor(Color.rgb(46, 125, 50));
        bannerView.setMinimumWidth((int) (size.width * density));
        bannerView.setMinimumHeight((int) (size.height * density));
    }

    /** Fails while PAGSdk has not been initialised, as no view can be built without a context. */
    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, () -> PAGSdk.getContext() == null ? null : new PAGBannerAd(PAGSdk.getContext(), request.size), listener);
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        setListener(listener);
    }

    /** The placeholder view, or null once destroyed. */
    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
    }
}
