// Stand-in for the APS SDK's DTBAdResponse (an ad service that cannot be had here): a bid for one
// slot. Its bid info names the slot, size and bid number. Its price point names the size asked for
// (as "320x50"), unless a test sets pricePointOfEachBid; it holds no price: only the app's table
// turns a price point into one.
package com.amazon.device.ads;

public class DTBAdResponse {
    /**
     * A test hook absent from APS: when set, every later bid carries this price point.
     */
    public static String pricePointOfEachBid;

    final String bidInfo;
    final String pricePoint;
    private final String crid;

    DTBAdResponse(DTBAdSize size, int bidNumber) {
        bidInfo = size.slotUUID + ":" + size.width + "x" + size.height + ":" + bidNumber;
        pricePoint = pricePointOfEachBid != null ? pricePointOfEachBid : size.width + "x" + size.height;
        crid = "crid-" + size.slotUUID + "-" + bidNumber;
    }

    public String getCrid() {
        return crid;
    }
}
