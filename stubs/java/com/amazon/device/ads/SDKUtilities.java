// Stand-in for the APS SDK's SDKUtilities (an ad service that cannot be had here): reads a bid's
// price point and bid info.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }
}
