// Stand-in for the Facebook Bidding Kit's BidderWithNotifier (an ad service that cannot be had here);
// FacebookBidder.Builder.buildWithNotifier gives the working one.
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {
    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}
