// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveAdSpotManager (an ad service that
// cannot be had here): hands out new placeholder ad spots.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new PlaceholderSpot();
    }
}
