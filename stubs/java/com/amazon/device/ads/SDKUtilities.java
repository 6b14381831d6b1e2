// Stand-in for the APS SDK's SDKUtilities (an ad service that cannot be had here): reads a bid's
// price point and bid info.
package com.amazon.device.ads;

public class SDKUtilities {
    /** "": the code hands APS no price, so no bid has a price point. */
    public static String getPricePoint(DTBAdResponse response) {
        return "";
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }
}
