// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener (an ad service that cannot be had here).
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
