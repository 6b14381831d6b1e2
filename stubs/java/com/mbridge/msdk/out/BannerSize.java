// Stand-in for the Mintegral SDK's BannerSize (an ad service that cannot be had here): a banner kind
// with its width and height in dp (0 leaves the size to the view).
package com.mbridge.msdk.out;

public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
