// Stand-in for the AppLovin SDK's AppLovinAdView (an ad service that cannot be had here): a zone
// banner shown as a plain solid placeholder; loadNextAd goes through the SDK's ad service and
// answers the load listener unless the view was destroyed meanwhile.
package com.applovin.adview;

import android.content.Context;
import android.view.View;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

public class AppLovinAdView extends View {
    private final String zoneId;
    private AppLovinAdLoadListener loadListener;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
        this.zoneId = zoneId;
        // A fixed colour stands for the ad; the SDK renders the loaded creative and by default
        // refreshes it on its own, which this view never does.
        setBackgroundColor(0xFF2E7D32);
        setMinimumHeight(AppLovinSdkUtils.dpToPx(context, size.height));
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /** The stand-in opens no full screen and never fails to display, so this listener is never called. */
    public void setAdViewEventListener(AppLovinAdViewEventListener listener) {
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (!destroyed && loadListener != null) loadListener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (!destroyed && loadListener != null) loadListener.failedToReceiveAd(errorCode);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
