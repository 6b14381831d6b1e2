// Stand-in for the Chartboost SDK's DismissEvent (an ad service that cannot be had here): the
// location of the ad.
package com.chartboost.sdk.events;

public class DismissEvent {
    public final String location;

    public DismissEvent(String location) {
        this.location = location;
    }
}
