// Stand-in for the Chartboost SDK's ShowEvent (an ad service that cannot be had here): the location
// of the ad.
package com.chartboost.sdk.events;

public class ShowEvent {
    public final String location;

    public ShowEvent(String location) {
        this.location = location;
    }
}
