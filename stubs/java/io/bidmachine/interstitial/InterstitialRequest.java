// Stand-in for the BidMachine SDK's InterstitialRequest (an ad service that cannot be had here): see
// io.bidmachine.AdRequest for its auction.
package io.bidmachine.interstitial;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class InterstitialRequest extends AdRequest {

    public static class Builder extends AdRequest.Builder<Builder, InterstitialRequest> {
        /** The stand-in's placeholder is the same for every content type. */
        public Builder setAdContentType(AdContentType contentType) {
            return this;
        }

        @Override
        protected InterstitialRequest create() {
            return new InterstitialRequest();
        }
    }
}
