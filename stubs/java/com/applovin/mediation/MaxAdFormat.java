// Stand-in for the AppLovin MAX SDK's MaxAdFormat (an ad service that cannot be had here): the two
// banner formats the code uses, with their sizes in dp; the adaptive size spans the screen's width.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    public static final MaxAdFormat LEADER = new MaxAdFormat(728, 90);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int width, int height) {
        size = new AppLovinSdkUtils.Size(width, height);
    }

    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Keeps the fixed height, 50 dp for BANNER; MAX picks an adaptive height for the width.
        return new AppLovinSdkUtils.Size(Math.round(metrics.widthPixels / metrics.density), size.getHeight());
    }
}
