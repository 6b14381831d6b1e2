// Stand-in for the Chartboost SDK's RewardEvent (an ad service that cannot be had here): the
// location of the ad.
package com.chartboost.sdk.events;

public class RewardEvent {
    public final String location;

    public RewardEvent(String location) {
        this.location = location;
    }
}
