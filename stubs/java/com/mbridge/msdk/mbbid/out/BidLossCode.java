// Stand-in for the Mintegral SDK's BidLossCode (an ad service that cannot be had here): why a bid
// lost.
package com.mbridge.msdk.mbbid.out;

public class BidLossCode {
    private final String reason;

    private BidLossCode(String reason) {
        this.reason = reason;
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode("bid price not highest");
    }

    @Override
    public String toString() {
        return reason;
    }
}
