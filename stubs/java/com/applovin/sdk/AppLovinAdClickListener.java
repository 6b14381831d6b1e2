// Stand-in for the AppLovin SDK's AppLovinAdClickListener (an ad service that cannot be had here).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
