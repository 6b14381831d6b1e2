// Stand-in for the APS SDK's DTBAdResponse (an ad service that cannot be had here): a bid for one
// slot. Its bid info names the slot, size and bid number; the code hands APS no price, so the bid
// carries no price point (SDKUtilities.getPricePoint gives "").
package com.amazon.device.ads;

public class DTBAdResponse {
    final String bidInfo;
    private final String crid;

    DTBAdResponse(DTBAdSize size, int bidNumber) {
        bidInfo = size.slotUUID + ":" + size.width + "x" + size.height + ":" + bidNumber;
        crid = "crid-" + size.slotUUID + "-" + bidNumber;
    }

    public String getCrid() {
        return crid;
    }
}
