// Stand-in for the Google Mobile Ads SDK's NativeAdView (an ad service that cannot be had here):
// the layout root that holds a native ad's asset views (inflated from XML by the project's
// layouts); a tap on the call-to-action view is the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Only the call-to-action view takes clicks here, and only if it was set before this call;
        // the SDK also counts taps on the other registered asset views as clicks.
        if (callToActionView != null) {
            callToActionView.setOnClickListener(view -> {
                if (nativeAd != null) {
                    nativeAd.recordClick();
                }
            });
        }
    }

    public void destroy() {
        nativeAd = null;
    }
}
