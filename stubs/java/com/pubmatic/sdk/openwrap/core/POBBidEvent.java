// Stand-in for the PubMatic OpenWrap SDK's POBBidEvent (an ad service that cannot be had here): the
// ad whose bid a bid event listener hears of.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
    enum BidEventError { CLIENT_SIDE_AUCTION_LOSS }
}
