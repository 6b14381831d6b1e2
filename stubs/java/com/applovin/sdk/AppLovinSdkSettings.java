// Stand-in for the AppLovin SDK's AppLovinSdkSettings (an ad service that cannot be had here): holds
// the user id the code sets.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String userIdentifier;

    /** The stand-in writes no log, so this changes nothing. */
    public void setVerboseLogging(boolean enabled) {
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
