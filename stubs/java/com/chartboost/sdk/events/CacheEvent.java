// Stand-in for the Chartboost SDK's CacheEvent (an ad service that cannot be had here): the id of
// the cached ad.
package com.chartboost.sdk.events;

public class CacheEvent {
    private final String adID;

    public CacheEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
