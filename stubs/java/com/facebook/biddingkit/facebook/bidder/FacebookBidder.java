// Stand-in for the Facebook Bidding Kit's FacebookBidder (an ad service that cannot be had here): a
// bid request for one placement, answered later on the main looper. A blank app id, placement id or
// bidder token gets a failure; otherwise a bid whose payload names the format, placement and token.
// The code hands the bidder no price, so the bid's price is NaN: no price. The bid keeps whether it
// was told it won or lost.
package com.facebook.biddingkit.facebook.bidder;

import android.os.Handler;
import android.os.Looper;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements BidderWithNotifier {
    private final Builder request;

    private FacebookBidder(Builder request) {
        this.request = request;
    }

    @Override
    public void retrieveBidWithNotificationCompleted(BidResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (blank(request.appId) || blank(request.placementId) || blank(request.bidderToken)) {
                callback.handleBidResponseFailure("Invalid bid request: app id, placement id and bidder token are needed");
            } else {
                // The payload is local text here; the SDK's payload is the bid the server sends
                // back, which an ad then loads with withBid.
                callback.handleBidResponse(new Bid(request.format + ":" + request.placementId + ":" + request.bidderToken
                        + (request.testMode ? ":test" : "")));
            }
        });
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static class Builder {
        private final String appId;
        private final String placementId;
        private final FacebookAdBidFormat format;
        private final String bidderToken;
        private boolean testMode;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.format = format;
            this.bidderToken = bidderToken;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public BidderWithNotifier buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }

    public static class Bid implements BidWithNotification {
        private final String payload;
        /** "win" or "loss" once the code has told the bid; null before. */
        public String notification;

        Bid(String payload) {
            this.payload = payload;
        }

        @Override
        public double getPrice() {
            return Double.NaN;
        }

        @Override
        public String getPayload() {
            return payload;
        }

        @Override
        public void notifyWin() {
            // Only recorded here; the SDK reports the outcome to the bidding server.
            notification = "win";
        }

        @Override
        public void notifyLoss() {
            notification = "loss";
        }
    }
}
