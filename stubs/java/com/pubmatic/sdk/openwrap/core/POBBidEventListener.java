// Stand-in for the PubMatic OpenWrap SDK's POBBidEventListener (an ad service that cannot be had
// here).
package com.pubmatic.sdk.openwrap.core;

import com.pubmatic.sdk.common.POBError;

public interface POBBidEventListener {
    void onBidReceived(POBBidEvent event, POBBid bid);

    void onBidFailed(POBBidEvent event, POBError error);
}
