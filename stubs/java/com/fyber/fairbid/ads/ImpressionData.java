// Stand-in for the FairBid SDK's ImpressionData (an ad service that cannot be had here).
package com.fyber.fairbid.ads;

/**
 * Holds only two of FairBid's ImpressionData getters.
 */
public interface ImpressionData {
    double getNetPayout();

    String getRenderingSdk();
}
