// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration (an ad service that cannot be had here):
// what AppLovinSdk.initialize hands its listener; the code reads nothing from it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
