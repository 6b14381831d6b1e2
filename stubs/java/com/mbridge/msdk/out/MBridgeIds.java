// Stand-in for the Mintegral SDK's MBridgeIds (an ad service that cannot be had here): the ids of
// the ad that a callback is about.
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String placementId;
    public final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
