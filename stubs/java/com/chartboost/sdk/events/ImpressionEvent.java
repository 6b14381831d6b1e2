// Stand-in for the Chartboost SDK's ImpressionEvent (an ad service that cannot be had here): the
// location of the ad.
package com.chartboost.sdk.events;

public class ImpressionEvent {
    public final String location;

    public ImpressionEvent(String location) {
        this.location = location;
    }
}
