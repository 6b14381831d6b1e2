// Stand-in for the AppLovin SDK's AppLovinAdViewDisplayErrorCode (an ad service that cannot be had
// here): the stand-in banner never fails to display, so it names no code.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
