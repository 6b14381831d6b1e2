package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class InMobiInterstitialAdapter2(data: AdInfo) : RewardVideoAdapter2(data) {
    private val rawPlacementId = adInfo.adId.segment(1)
    override val placementId: String get() = rawPlacementId
    override fun canBid() = true

    private var interstitial: InMobiInterstitial? = null

    override fun startBidRequest() {
        // The SDK needs a numeric placement id. A segment that is not a number fails the request
        // here instead of throwing.
        val placement = rawPlacementId.toLongOrNull()
        if (placement == null) {
            cancelLoad()
            return
        }
        // Here the bid request and the load are the same step: load() starts the auction, and
        // startLoad only refreshes state.
        interstitial = InMobiInterstitial(appContext, placement, listener).apply {
            load()
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override fun isLoaded(): Boolean {
        return super.isLoaded() && interstitial?.isReady == true
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitial = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // A null or not-ready interstitial reports both a display failure and a general
            // failure.
            validateAndShow(interstitial, InMobiInterstitial::isReady, {
                it.show()
                notifyBidResult(true)
            }, {
                onRewardFailed()
                cancelLoad()
            })
        }
    }

    private val listener = object : InterstitialAdEventListener() {
        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            logMessage("onAdLoadSucceeded:")
            onBidSuccess(adMetaInfo.bid)
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            logMessage("onAdLoadFailed:code${status.statusCode},msg=${status.message}")
            // NO_FILL is recorded apart from other load errors before failure is handled.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            cancelBidding()
            cancelLoad()
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            reportEvents()
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            onRewardFailed()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            resetLoaded()
        }

        override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
            onRewardGranted()
        }

        override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
            reportClickOnce()
        }
    }
}
