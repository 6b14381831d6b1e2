// Stand-in for the BidMachine SDK's PriceFloorParams (an ad service that cannot be had here): the
// price floors of a request; the stand-in bids the highest one.
package io.bidmachine;

public class PriceFloorParams {
    private Double highest;

    /** Keeps the highest floor; a NaN floor stays, as no bid can meet it. */
    public PriceFloorParams addPriceFloor(double price) {
        if (highest == null || !(price <= highest)) {
            highest = price;
        }
        return this;
    }

    /** The highest floor, or null when none was added. */
    Double highest() {
        return highest;
    }
}
