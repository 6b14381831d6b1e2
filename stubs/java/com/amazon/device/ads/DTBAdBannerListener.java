// Stand-in for the APS SDK's DTBAdBannerListener (an ad service that cannot be had here).
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    void onAdLeftApplication(View view);

    void onImpressionFired(View view);
}
