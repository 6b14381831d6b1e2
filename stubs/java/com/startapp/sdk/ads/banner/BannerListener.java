// Stand-in for the Start.io (StartApp) SDK's BannerListener (an ad service that cannot be had
// here).
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);

    void onImpression(View banner);
}
