// Stand-in for the BidMachine SDK's RewardedRequest (an ad service that cannot be had here): see
// io.bidmachine.AdRequest for its auction.
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public class RewardedRequest extends AdRequest {

    public static class Builder extends AdRequest.Builder<Builder, RewardedRequest> {
        @Override
        protected RewardedRequest create() {
            return new RewardedRequest();
        }
    }
}
