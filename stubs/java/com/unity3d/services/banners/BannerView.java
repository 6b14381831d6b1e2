// Stand-in for the Unity Ads SDK's BannerView (an ad service that cannot be had here): a view that,
// once loaded, shows a plain dark grey block of the requested size. A load answers on the main
// looper and fails before UnityAds.initialize and for an empty placement id.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView view);

        void onBannerShown(BannerView view);

        void onBannerClick(BannerView view);

        void onBannerFailedToLoad(BannerView view, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView view);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Nothing is fetched: a successful load only paints the view grey at the requested size,
        // where the real banner loads and renders an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (!UnityAds.isInitialized()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("not initialized with a game id", BannerErrorCode.UNKNOWN));
            } else if (placementId == null || placementId.trim().isEmpty()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("placement id is empty", BannerErrorCode.UNKNOWN));
            } else {
                float density = getResources().getDisplayMetrics().density;
                setBackgroundColor(Color.rgb(66, 66, 66));
                setMinimumWidth((int) (size.width * density));
                setMinimumHeight((int) (size.height * density));
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
