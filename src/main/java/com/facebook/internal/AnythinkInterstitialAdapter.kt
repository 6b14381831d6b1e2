/*
 * Loads an ATInterstitial as a bidding adapter. startBidRequest creates and loads a fresh ad, the
 * source listener records which source filled, and the load callback turns that record into the
 * source tag and bid price before reporting success. startLoad sends no request of its own.
 * Showing waits for onArgs, which shows the ad on the UI thread through validateAndShow.
 */
package com.facebook.internal

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.calbetor.lib.base.kotlin.runOnUiThread

class AnythinkInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    /**
     * The placement is segment 2 of the ad id.
     */
    private val adUnitId = adInfo.adId.segment(2)
    private var interstitialAd: ATInterstitial? = null
    /**
     * Info of the source that filled, captured by sourceStatusListener and read when the ad loads
     * for the network name and eCPM.
     */
    private var sourceInfo: ATAdInfo? = null

    private fun clearAd() {
        interstitialAd = null
        sourceInfo = null
    }

    override val placementId: String get() = adUnitId

    override fun canBid(): Boolean = true

    override fun startBidRequest() {
        // Drops the previous ad and source info first, so a fill from an earlier request is never
        // credited to this one.
        clearAd()
        interstitialAd = ATInterstitial(appContext, placementId).apply {
            setAdListener(interstitialListener)
            setAdSourceStatusListener(sourceStatusListener)
        }
        // The listeners are attached inside apply before load, so no callback from this request is
        // missed.
        interstitialAd!!.load()
    }

    override fun startLoad() {
        // The request already goes out in startBidRequest, so no second load starts here.
        dispatchState()
    }

    override fun isLoaded(): Boolean {
        // Needs both the base loaded state and the SDK's own ready flag.
        return super.isLoaded() && interstitialAd?.isAdReady == true
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // show needs the activity and runs on the UI thread; cancelLoad is the error action.
        runOnUiThread {
            validateAndShow(interstitialAd, check = { it.isAdReady }, show = { it.show(activity) }, error = { cancelLoad() })
        }
    }

    /**
     * Drops the ad and source info after the base cleanup, so isLoaded returns false from then on.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearAd()
    }

    private val sourceStatusListener = object : ATAdSourceStatusListener {
        override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {
        }

        // Both the bidding fill and the waterfall fill record the source, so either path feeds the
        // price read when the ad loads.
        override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {
            logMessage("onAdSourceBiddingFilled:")
            sourceInfo = adInfo
        }

        override fun onAdSourceBiddingFail(adInfo: ATAdInfo, error: AdError) {
        }

        override fun onAdSourceAttempt(adInfo: ATAdInfo) {
        }

        override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {
            logMessage("onAdSourceLoadFilled:")
            sourceInfo = adInfo
        }

        override fun onAdSourceLoadFail(adInfo: ATAdInfo, error: AdError) {
        }
    }

    private val interstitialListener = object : ATInterstitialListener {
        override fun onInterstitialAdLoaded() {
            logMessage("onInterstitialAdLoaded:load success")
            // networkName receives the firm id, or null when no fill callback ran.
            sourceTag = TopOnNetworkAdapter.networkName(sourceInfo?.networkFirmId)
            // sourceInfo stays null when neither filled callback ran; the cached price is bid
            // instead.
            onBidSuccess(sourceInfo?.ecpm ?: adInfo.cachePrice)
            // The source tag and bid are set before load success is reported.
            handleLoadSuccess()
        }

        override fun onInterstitialAdLoadFail(error: AdError) {
            logMessage("onInterstitialAdLoadFail:$error")
            // A load failure ends both the bid and the load.
            cancelBidding()
            cancelLoad()
        }

        override fun onInterstitialAdClicked(adInfo: ATAdInfo) {
            reportClickOnce()
        }

        override fun onInterstitialAdShow(adInfo: ATAdInfo) {
            // The show callback, not the load, triggers the impression reports.
            reportEvents()
        }

        override fun onInterstitialAdClose(adInfo: ATAdInfo) {
            // The loaded state is cleared only on close, so it lasts through the whole showing.
            resetLoaded()
        }

        override fun onInterstitialAdVideoStart(adInfo: ATAdInfo) {
        }

        override fun onInterstitialAdVideoEnd(adInfo: ATAdInfo) {
        }

        override fun onInterstitialAdVideoError(error: AdError) {
            // A video error is handled as a failed load.
            cancelLoad()
        }
    }
}
