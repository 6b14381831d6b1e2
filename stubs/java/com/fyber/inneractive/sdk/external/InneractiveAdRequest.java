// Stand-in for the DT Exchange (Inneractive) SDK's InneractiveAdRequest (an ad service that cannot
// be had here): the spot id.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    public final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
