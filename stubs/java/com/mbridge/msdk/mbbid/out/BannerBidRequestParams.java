// Stand-in for the Mintegral SDK's BannerBidRequestParams (an ad service that cannot be had here):
// a bid request for a banner unit of a given size.
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    /**
     * Width and height are dropped in this stub; the SDK sends them with the bid request.
     */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
