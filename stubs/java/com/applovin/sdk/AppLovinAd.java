// Stand-in for the AppLovin SDK's AppLovinAd (an ad service that cannot be had here): a loaded zone
// ad, passed back to the SDK to show it.
package com.applovin.sdk;

public interface AppLovinAd {
}
