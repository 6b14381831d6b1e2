/*
 * Wraps an InMobi interstitial in which bidding and loading are one step. startBidRequest parses
 * the placement as a number, then creates and loads the ad. The load callback reports the ad's bid
 * and then load success, while a failure records no-fill and cancels both bidding and loading.
 * startLoad only dispatches state, because the ad is already loading from the bid request. onArgs
 * shows the ready ad on the UI thread.
 */
package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.calbetor.lib.base.kotlin.runOnUiThread


open class InMobiInterstitialAdapter(data: AdInfo) :
    BaseInterstitialAdapter(data) {

    private var interstitial: InMobiInterstitial? = null

    override val placementId: String get() = inMobiPlacementId

    /**
     * The second segment of adId; it must parse as a Long, or startBidRequest cancels the load.
     */
    private val inMobiPlacementId = adInfo.adId.segment(1)


    override fun canBid() = true

    override fun startLoad() {
        dispatchState()
    }

    override fun isLoaded() = super.isLoaded() && interstitial?.isReady == true

    override fun startBidRequest() {
        // A non-numeric placement such as "abc" cancels the load and returns before any ad is
        // created.
        val placementId = placementId.toLongOrNull() ?: kotlin.run {
            cancelLoad()
            return
        }
        val ad = InMobiInterstitial(appContext, placementId, adListener)
        interstitial = ad
        ad.load()
    }

    private val adListener = object : InterstitialAdEventListener() {

        override fun onAdLoadSucceeded(baseAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            logMessage("onAdLoadSucceeded:")
            onBidSuccess(adMetaInfo.bid)
            handleLoadSuccess()
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            resetLoaded()
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) {
            reportEvents()
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            logMessage("onAdLoadFailed:code${status.statusCode},msg=${status.message}")
            // Records whether this failure was a no-fill rather than some other error.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            cancelBidding()
            cancelLoad()
        }

        override fun onAdClicked(ad: InMobiInterstitial, params: Map<Any?, Any?>?) {
            reportClickOnce()
        }

    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The check and show() run on the UI thread.
        runOnUiThread {
            validateAndShow(interstitial, IsReadyPredicate, {
                it.show()
                notifyBidResult(true)
            }, {
                cancelLoad()
            })
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        interstitial = null
    }

    private object IsReadyPredicate : (InMobiInterstitial) -> Boolean {
        override fun invoke(p1: InMobiInterstitial) = p1.isReady
    }
}
