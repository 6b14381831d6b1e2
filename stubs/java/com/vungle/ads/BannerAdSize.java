// Stand-in for the Vungle SDK's BannerAdSize (an ad service that cannot be had here): banner sizes in
// dp.
package com.vungle.ads;

public enum BannerAdSize {
    BANNER(320, 50);

    final int width;
    final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
