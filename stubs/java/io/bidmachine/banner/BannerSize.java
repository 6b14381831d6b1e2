// Stand-in for the BidMachine SDK's BannerSize (an ad service that cannot be had here): the banner
// size in dp.
package io.bidmachine.banner;

public enum BannerSize {
    /**
     * Only the 320x50 size is defined here; the SDK's enum also offers 300x250 and 728x90.
     */
    Size_320x50(320, 50);

    final int width;
    final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
