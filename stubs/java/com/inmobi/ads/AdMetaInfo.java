// Stand-in for the InMobi SDK's AdMetaInfo (an ad service that cannot be had here): what a loaded
// ad tells about itself. The requests name no price, so the bid is NaN (none).
package com.inmobi.ads;

public class AdMetaInfo {
    private final double bid;

    AdMetaInfo(double bid) {
        this.bid = bid;
    }

    public double getBid() {
        return bid;
    }
}
