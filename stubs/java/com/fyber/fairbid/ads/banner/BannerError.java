// Stand-in for the FairBid SDK's BannerError (an ad service that cannot be had here): a message.
package com.fyber.fairbid.ads.banner;

public class BannerError {
    private final String message;

    public BannerError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BannerError(" + message + ")";
    }
}
