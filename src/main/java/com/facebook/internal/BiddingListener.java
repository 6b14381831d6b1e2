/*
 * Two outcome callbacks for a bid request; neither of them carries data.
 */
package com.facebook.internal;

/**
 * Bid outcome callback of BaseAdController.requestBidding; the price stays on the ad's AdInfo.
 */
public interface BiddingListener {

    void onBidSuccess();

    void onBidFailed();
}
