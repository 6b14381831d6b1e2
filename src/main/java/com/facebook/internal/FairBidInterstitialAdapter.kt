/*
 * Drives a FairBid interstitial for one placement taken from the ad id through a single listener.
 * A bid request asks FairBid for the placement and registers the listener. Availability turns the
 * impression's net payout into the bid price and completes the load, while unavailability cancels
 * both the bid and the load. Showing succeeds only while FairBid still reports the placement
 * available.
 */
package com.facebook.internal

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

open class FairBidInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * The placement id is segment 1 of the ad id.
     */
    private val slotId = adInfo.adId.segment(1)
    private val listener = object : InterstitialListener {
        override fun onAvailable(placementId: String) {
            logMessage("onAvailable:slot=${this@FairBidInterstitialAdapter.placementId},placementId=${placementId}")
            // Impression data is looked up by this adapter's own slot, not by the id passed to the
            // callback.
            val data = Interstitial.getImpressionData(this@FairBidInterstitialAdapter.placementId)
            sourceTag = data.renderingSdk ?: ""
            // Net payout is scaled by 1000, so 0.004 becomes a bid of 4.0.
            onBidSuccess(data.netPayout * 1000)
            handleLoadSuccess()
        }

        override fun onUnavailable(placementId: String) {
            logMessage("onUnavailable:slot=${this@FairBidInterstitialAdapter.placementId},placementId=${placementId}")
            // No fill drops the bid and fails the load, so waiting callers are released without a
            // price.
            cancelBidding()
            cancelLoad()
        }

        override fun onRequestStart(placementId: String, requestId: String) {
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            reportEvents()
        }

        override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
            cancelLoad()
        }

        override fun onHide(placementId: String) {
            resetLoaded()
        }

        override fun onClick(placementId: String) {
            reportClickOnce()
        }
    }

    override fun startBidRequest() {
        Interstitial.request(placementId)
        Interstitial.setInterstitialListener(listener)
    }

    /**
     * No separate load request is made, because the fill arrives through the listener set up in
     * startBidRequest.
     */
    override fun startLoad() {
        dispatchState()
    }

    override fun canBid(): Boolean {
        return true
    }

    override fun isLoaded(): Boolean {
        // Both the base state and FairBid must report the placement as available.
        return super.isLoaded() && Interstitial.isAvailable(placementId)
    }

    override val placementId: String
        get() = this.slotId

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // If the placement is no longer available at show time, the load is cancelled instead.
        validateAndShow(this, { Interstitial.isAvailable(placementId) }, { Interstitial.show(placementId, activity) }
        ) { cancelLoad() }
    }
}
