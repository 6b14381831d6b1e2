// Stand-in for the Start.io (StartApp) SDK's AdPreferences (an ad service that cannot be had here):
// the ad tag.
package com.startapp.sdk.adsbase.model;

public class AdPreferences {
    public String adTag;

    public AdPreferences setAdTag(String adTag) {
        this.adTag = adTag;
        return this;
    }
}
