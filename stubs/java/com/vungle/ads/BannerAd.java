// Stand-in for the Vungle SDK's BannerAd (an ad service that cannot be had here): once loaded, its
// banner view is a plain purple block of the requested size.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BannerAd extends BaseAd {
    private final BannerAdSize size;
    private View bannerView;
    private boolean finished;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
        this.size = size;
    }

    public BannerAdListener getAdListener() {
        return (BannerAdListener) listener;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        if (finished) return;
        float density = context.getResources().getDisplayMetrics().density;
        bannerView = new View(context);
        bannerView.setBackgroundColor(Color.rgb(106, 27, 154));
        bannerView.setMinimumWidth((int) (size.width * density));
        bannerView.setMinimumHeight((int) (size.height * density));
    }

    /** The placeholder view once loaded, null before and after finishAd. */
    public View getBannerView() {
        return bannerView;
    }

    public void finishAd() {
        finished = true;
        bannerView = null;
        listener = null;
    }
}
