// Stand-in for the Facebook Audience Network SDK's AdSize (an ad service that cannot be had here): a
// banner height in dp.
package com.facebook.ads;

public class AdSize {
    /**
     * Only one of the SDK's sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
