package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class InMobiInterstitialAdapter2(data: AdInfo) : RewardVideoAdapter2(data) {
    private val rawPlacementId = AdUtils.getSegment(adInfo.adId, 1)
    override val placementId: String get() = rawPlacementId
    override val canBid: Boolean get() = true

    private var interstitial: InMobiInterstitial? = null

    override fun startBidRequest() {
        // The SDK needs a numeric placement id. A segment that is not a number fails the request
        // here instead of throwing.
        val pid = rawPlacementId.toLongOrNull()
        if (pid == null) {
            handleFailure()
            return
        }
        // Here the bid request and the load are the same step: load() starts the auction, and
        // startLoad only refreshes state.
        interstitial = InMobiInterstitial(context, pid, listener).apply {
            load()
        }
    }

    override fun startLoad() {
        updateState()
    }

    override val isLoaded: Boolean
        get() = super.isLoaded && interstitial?.isReady == true

    override fun onDestroy() {
        super.onDestroy()
        interstitial = null
    }

    override fun onArgs(args: Array<Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // A null or not-ready interstitial reports both a display failure and a general
            // failure.
            AdUtils.validateAndShow(interstitial, InMobiInterstitial::isReady, {
                it.show()
                notifyBidResult(true)
            }, {
                handleDisplayFailure()
                handleFailure()
            })
        }
    }

    private val listener = object : InterstitialAdEventListener() {
        override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            logEvent("onAdLoadSucceeded:")
            setBidPrice(adMetaInfo.bid)
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
            logEvent("onAdLoadFailed:code${status.statusCode},msg=${status.message}")
            // NO_FILL is recorded apart from other load errors before failure is handled.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            handleLoadFailure()
            handleFailure()
        }

        override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            handleDisplayed()
        }

        override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
            handleDisplayFailure()
        }

        override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
            handleDismiss()
        }

        override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: Map<Any, Any>?) {
            handleRewardUnlock()
        }

        override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, params: Map<Any, Any>?) {
            handleClick()
        }
    }
}
