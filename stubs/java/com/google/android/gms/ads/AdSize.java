// Stand-in for the Google Mobile Ads SDK's AdSize (an ad service that cannot be had here): banner
// sizes in dp. Anchored adaptive sizes take the width the code passes and keep the 320x50 banner's
// aspect ratio (height = width * 50 / 320), held between 50 and 90 dp; the rule is the same in
// either orientation, as the height follows only from the given width.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchoredAdaptive(width);
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchoredAdaptive(width);
    }

    /**
     * The context goes unused, so the device's screen never limits the height, unlike the SDK,
     * which also caps it by the screen height.
     */
    private static AdSize anchoredAdaptive(int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width * 50 / 320)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
