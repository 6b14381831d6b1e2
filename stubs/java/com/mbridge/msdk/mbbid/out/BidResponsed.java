// Stand-in for the Mintegral SDK's BidResponsed (an ad service that cannot be had here): a won bid's
// token for loadFromBid and its price; the win and loss notices are recorded on it.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public class BidResponsed {
    /** The notice sent: true for a win, false for a loss, null before any. */
    public Boolean wonBid;
    public BidLossCode lossCode;

    private final String bidToken;
    private final String price;

    BidResponsed(String bidToken, String price) {
        this.bidToken = bidToken;
        this.price = price;
    }

    public String getBidToken() {
        return bidToken;
    }

    /** The price as text; empty when the request carried none. */
    public String getPrice() {
        return price;
    }

    public void sendWinNotice(Context context) {
        // Only records the notice on this object; the SDK reports it to its servers.
        wonBid = true;
    }

    public void sendLossNotice(Context context, BidLossCode code) {
        wonBid = false;
        lossCode = code;
    }
}
