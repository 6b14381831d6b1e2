// Stand-in for the Facebook Bidding Kit's BidWithNotification (an ad service that cannot be had
// here): a bid, told whether it won.
package com.facebook.biddingkit.gen;

public interface BidWithNotification {
    double getPrice();

    String getPayload();

    void notifyWin();

    void notifyLoss();
}
