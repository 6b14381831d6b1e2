// Stand-in for the PubMatic OpenWrap SDK's POBBid (an ad service that cannot be had here): the bid
// of one request. The code hands the stand-in no price, so the price is NaN (no price). A bid that
// lost its auction is expired and can no longer be rendered.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
    private final String creativeId;
    private final double price;
    /** The loss reported for this bid, or null. */
    public volatile POBBidEvent.BidEventError loss;

    public POBBid(String creativeId, double price) {
        this.creativeId = creativeId;
        this.price = price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getPrice() {
        return price;
    }

    public boolean isExpired() {
        return loss != null;
    }
}
