// Stand-in for the Start.io (StartApp) SDK's Banner (an ad service that cannot be had here): a view
// that turns a solid colour when its placeholder ad loads. A load answers later on the main looper,
// refused until StartAppSDK.init was given an app id.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class Banner extends BannerBase {
    private final AdPreferences preferences;
    private BannerListener listener;

    /**
     * The preferences are only kept here; unlike the real SDK, no ad tag or other preference
     * changes what loads.
     */
    public Banner(Context context, AdPreferences preferences) {
        super(context);
        this.preferences = preferences;
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean refused = StartAppSDK.appId == null;
            errorMessage = refused ? "sdk is not initialized with an app id" : null;
            if (!refused) setBackgroundColor(Color.rgb(67, 160, 71));
            BannerListener l = listener;
            if (l == null) return;
            if (refused) l.onFailedToReceiveAd(this);
            else l.onReceiveAd(this);
        });
    }
}
