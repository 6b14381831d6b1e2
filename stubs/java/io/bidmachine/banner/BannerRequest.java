// Stand-in for the BidMachine SDK's BannerRequest (an ad service that cannot be had here): see
// io.bidmachine.AdRequest for its auction.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

public class BannerRequest extends AdRequest {
    BannerSize size;

    public static class Builder extends AdRequest.Builder<Builder, BannerRequest> {
        private BannerSize size;

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        @Override
        protected BannerRequest create() {
            BannerRequest request = new BannerRequest();
            request.size = size;
            return request;
        }
    }
}
