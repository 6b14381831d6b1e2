// Stand-in for the AppLovin MAX SDK's MaxAd (an ad service that cannot be had here): a loaded ad.
// The code hands MAX no price, so a stand-in ad's revenue is NaN: no price.
package com.applovin.mediation;

/**
 * Four getters only; MAX's MaxAd has many more, such as getFormat.
 */
public interface MaxAd {
    String getCreativeId();

    String getAdReviewCreativeId();

    double getRevenue();

    String getNetworkName();
}
