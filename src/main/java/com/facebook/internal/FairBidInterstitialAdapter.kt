package com.facebook.internal

import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Interstitial
import com.fyber.fairbid.ads.interstitial.InterstitialListener

open class FairBidInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    private val slotId = AdUtils.getSegment(getAdInfo().getAdId(), 1)
    private val listener = object : InterstitialListener {
        override fun onAvailable(placementId: String) {
            logMessage("onAvailable:slot=${getPlacementId()},placementId=${placementId}")
            val data = Interstitial.getImpressionData(getPlacementId())
            // Payout is scaled by 1000 to a per-mille price, like the other adapters.
            setSourceTag(data.renderingSdk ?: "")
            onBidSuccess(data.netPayout * 1000)
            handleLoadSuccess()
        }

        override fun onUnavailable(placementId: String) {
            logMessage("onUnavailable:slot=${getPlacementId()},placementId=${placementId}")
            // No fill drops the bid but still completes the load cycle, so waiting callers are
            // released without a price.
            cancelBidding()
            handleLoadSuccess()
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
            requestLoadOnce()
        }
    }

    override fun startBidRequest() {
        Interstitial.request(getPlacementId())
        Interstitial.setInterstitialListener(listener)
    }

    override fun startLoad() {
        // The network request is made in startBidRequest; this only publishes state.
        dispatchState()
    }

    override fun canBid(): Boolean {
        return true
    }

    override fun isLoaded(): Boolean {
        // Both the base flag and FairBid availability for this placement must hold.
        return super.isLoaded() && Interstitial.isAvailable(getPlacementId())
    }

    override fun getPlacementId(): String {
        return this.slotId
    }

    override fun onArgs(args: Array<Any?>) {
        super.onArgs(args)
        // Shows only if still available at show time, otherwise the load is cancelled.
        AdUtils.validateAndShow(this, { Interstitial.isAvailable(getPlacementId()) }, { Interstitial.show(getPlacementId(), getActivity()) }
        ) { cancelLoad() }
    }
}
