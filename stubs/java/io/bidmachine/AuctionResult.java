// Stand-in for the BidMachine SDK's AuctionResult (an ad service that cannot be had here): the
// winning bid of a load. Its price is the request's highest floor, or null (no price) when the code
// gave the request no floor.
package io.bidmachine;

public final class AuctionResult {
    private final String creativeId;
    private final Double price;

    AuctionResult(String creativeId, Double price) {
        this.creativeId = creativeId;
        this.price = price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public Double getPrice() {
        return price;
    }
}
