/*
 * Loads and shows a full-screen ad through the BidMachine SDK, using the current adInfo.ecpm as
 * the auction price floor. Each startLoad builds a fresh request and ad object and binds both to
 * one shared listener. That listener's callbacks write the creative id and won price back into
 * adInfo and hand load, impression, click and close events to the base class. onArgs triggers the
 * show, and onDestroy releases both SDK objects.
 */
package com.facebook.internal

import io.bidmachine.AdContentType
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

/**
 * 类描述：全屏视频
 */
open class BidMachineInterstitialAdapter(data:AdInfo):BaseInterstitialAdapter(data) {

    override val placementId: String get() {
        return interstitialPlacementId
    }

    /**
     * Loading goes ahead only when both the placement id and the configured source id are
     * non-empty.
     */
    private fun isConfigured(): Boolean {
        return placementId.isNotEmpty() && AppConfig.applovinBmSourceId.isNotEmpty()
    }

    /**
     * Adds the configured extra to the reported price, so 1.5 with an extra of 0.2 stores an ecpm
     * of 1.7.
     */
    fun reportPrice(price: Double) {
        adInfo.ecpm = price + AppConfig.applovinBmExtraPrice
    }

    override val loadTimeout: Long get() {
        return AppConfig.applovinBmVideoTime
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
        interstitialRequest?.destroy()
        interstitialRequest = null
    }

    override fun startLoad() {
        if (!isConfigured()) {
            cancelLoad()
            return
        }
        // The previous request and ad are destroyed before being replaced, so repeated loads do
        // not leave earlier SDK objects alive.
        interstitialRequest?.destroy()
        interstitialAd?.destroy()
        // The floor is the current ecpm, so a price set by reportPrice or by a prior win becomes
        // the minimum accepted bid.
        interstitialRequest = InterstitialRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
            .setAdContentType(AdContentType.All)
            .setPlacementId(placementId)
            .build()
        interstitialAd = InterstitialAd(appContext)
        interstitialAd!!.setListener(listener)
        interstitialAd!!.load(interstitialRequest)
    }

    override fun isLoaded(): Boolean {
        return super.isLoaded() && interstitialAd?.canShow() == true
    }

    private var interstitialRequest: InterstitialRequest? = null
    private var interstitialAd: InterstitialAd? = null

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // Shows only when the ad exists and canShow returns true; otherwise the fallback cancels
        // the load.
        validateAndShow(interstitialAd, { it.canShow() }, { it.show() }) { cancelLoad() }
    }

    private val interstitialPlacementId = data.adId

    private val listener: InterstitialListener = object : InterstitialListener {

        override fun onAdImpression(ad: InterstitialAd) {
            reportEvents()
        }

        override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {
            cancelLoad()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            logMessage("onAdLoaded:")
            creativeTag = ad.auctionResult?.creativeId
            // Keeps the old ecpm when the auction result or its price is null.
            adInfo.ecpm = ad.auctionResult?.price ?: adInfo.ecpm
            interstitialRequest?.notifyMediationWin()
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
            logMessage("onAdLoadFailed:code=" + error.code + ",msg=" + error.message)
            // Reports a mediation loss with the cached price before cancelling.
            interstitialRequest?.notifyMediationLoss("applovin", adInfo.cachePrice)
            cancelLoad()
        }

        override fun onAdExpired(ad: InterstitialAd) {}

        override fun onAdClicked(ad: InterstitialAd) {
            reportClickOnce()
        }

        // Loaded state is reset after every close, whether or not the ad finished.
        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            resetLoaded()
        }
    }

}
