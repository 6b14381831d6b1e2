// Stand-in for the AppLovin SDK's AppLovinAdSize (an ad service that cannot be had here): the banner
// size of a zone banner view.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);

    /** Height in dp. */
    public final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }
}
