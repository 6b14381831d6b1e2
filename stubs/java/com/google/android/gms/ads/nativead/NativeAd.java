// Stand-in for the Google Mobile Ads SDK's NativeAd (an ad service that cannot be had here): the
// assets of a loaded native ad, made from its ad unit id, with a plain solid-colour icon (the
// colour follows the ad unit id). A click on its call to action reaches the loader's AdListener
// until the ad is destroyed.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final ResponseInfo responseInfo;
    private AdListener adListener;

    public NativeAd(String adUnitId, AdListener adListener) {
        String unitName = adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
        headline = "Ad " + unitName;
        body = "Native ad of unit " + adUnitId;
        callToAction = "Open " + unitName;
        ColorDrawable drawable = new ColorDrawable(0xFF000000 | adUnitId.hashCode());
        icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
        responseInfo = new ResponseInfo(adUnitId);
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** Called by NativeAdView when the user taps the call to action. */
    public void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void destroy() {
        adListener = null;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
