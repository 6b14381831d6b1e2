// Stand-in for the Google Mobile Ads SDK's BaseAdView (an ad service that cannot be had here): a
// banner view. A load answers later on the main looper through its AdListener; a filled banner
// shows a plain solid placeholder of its ad size, and a tap on it is a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private static final int PLACEHOLDER_COLOR = Color.rgb(0x90, 0xA4, 0xAE);

    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    protected BaseAdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (responseInfo != null && adListener != null) {
                adListener.onAdClicked();
            }
        });
    }

    /** The size the placeholder takes, or null when none is set. */
    protected abstract AdSize placeholderSize();

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The id can be set again here; the SDK throws IllegalStateException when a banner's ad unit
     * id is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        String unit = adUnitId;
        LoadAdError error = placeholderSize() == null
                ? new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad size is not set.")
                : Delivery.refusal(unit);
        Delivery.later(() -> {
            if (destroyed) {
                return;
            }
            if (error == null) {
                responseInfo = new ResponseInfo(unit);
                setBackgroundColor(PLACEHOLDER_COLOR);
                requestLayout();
            }
            if (adListener == null) {
                return;
            }
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                // Only onAdLoaded comes here, with no onAdImpression after it; the SDK also calls
                // onAdImpression once the banner's impression is recorded.
                adListener.onAdLoaded();
            }
        });
    }

    /** The placeholder refreshes nothing in the background, so there is nothing to pause. */
    public void pause() {}

    /**
     * Does nothing here, while the SDK resumes the banner's refresh and any paused activity.
     */
    public void resume() {}

    public void destroy() {
        destroyed = true;
        responseInfo = null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        AdSize size = placeholderSize();
        if (size == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(size.getWidth() * density), widthSpec),
                resolveSize(Math.round(size.getHeight() * density), heightSpec));
    }
}
