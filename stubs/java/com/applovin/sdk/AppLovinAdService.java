// Stand-in for the AppLovin SDK's AppLovinAdService (an ad service that cannot be had here): loads
// the next ad of a zone; AppLovinSdk.getAdService gives the working one.
package com.applovin.sdk;

public interface AppLovinAdService {
    void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener);
}
