// Stand-in for the Chartboost SDK's ClickEvent (an ad service that cannot be had here): the
// location of the ad.
package com.chartboost.sdk.events;

public class ClickEvent {
    public final String location;

    public ClickEvent(String location) {
        this.location = location;
    }
}
