// Stand-in for the InMobi SDK's InMobiBanner (an ad service that cannot be had here): a view that,
// once loaded, shows a plain orange block of the set size. A load answers on the main looper and
// fails for a placement id below 1.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    public enum AnimationType { ANIMATION_OFF }

    private final long placementId;
    private BannerAdEventListener listener;
    private int width = 320;
    private int height = 50;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    /** The placeholder does not animate. */
    public void setAnimationType(AnimationType type) {
    }

    /** The placeholder never refreshes itself. */
    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** In dp. */
    public void setBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void load() {
        // Fills for every placement id of 1 or more, with no network request; the SDK can also
        // fail with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (placementId < 1) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "invalid placement id " + placementId));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(239, 108, 0));
            setMinimumWidth((int) (width * density));
            setMinimumHeight((int) (height * density));
            listener.onAdLoadSucceeded(this, new AdMetaInfo(Double.NaN));
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
