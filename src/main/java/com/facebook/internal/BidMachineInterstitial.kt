/*
 * Wraps a BidMachine interstitial in the shared interstitial adapter. startLoad builds a request
 * with a price floor and starts an ad whose listener passes load, failure, impression, click and
 * close results back to the base class. onArgs shows the loaded ad if it can still show, and
 * onDestroy releases both the request and the ad. Each load replaces the request and the ad
 * together, so only the latest pair is kept.
 */
package com.facebook.internal

import io.bidmachine.AdContentType
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

open class BidMachineInterstitial(data: AdInfo) : BaseInterstitialAdapter(data) {

    private var interstitialAd: InterstitialAd? = null
    private var request: InterstitialRequest? = null
    private val adUnitId = adInfo.adId.segment(1)

    override val placementId: String get() = adUnitId

    override fun startLoad() {
        // Releases the previous request and ad before building new ones, so a reload does not
        // leave the old pair alive.
        request?.destroy()
        interstitialAd?.destroy()
        request = InterstitialRequest.Builder()
            .setAdContentType(AdContentType.All)
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
            .setPlacementId(placementId)
            .build()

        val ad = InterstitialAd(appContext).apply {
            setListener(listener)
        }
        interstitialAd = ad
        ad.load(request)
    }

    /**
     * A null ad gives false, because null == true does not hold.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && interstitialAd?.canShow() == true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            interstitialAd,
            { it.canShow() }, { it.show() },
        ) {
            cancelLoad()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.destroy()
        request = null
        interstitialAd?.destroy()
        interstitialAd = null
    }

    private val listener = object : InterstitialListener {
        override fun onAdLoaded(p0: InterstitialAd) {
            logMessage("onAdLoaded:")
            // The creative id may be null when the auction result is absent.
            creativeTag = p0.auctionResult?.creativeId
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(p0: InterstitialAd, error: BMError) {
            logMessage("onAdLoadFailed:code=${error.code},msg=${error.message}")
            // This flag is rewritten on every failure, so a no-fill mark from an earlier attempt
            // does not carry over.
            adInfo.isNoFill = error.code == 103
            cancelLoad()
        }

        override fun onAdImpression(p0: InterstitialAd) {
            reportEvents()
        }

        override fun onAdShowFailed(p0: InterstitialAd, p1: BMError) {
            cancelLoad()
        }

        override fun onAdExpired(p0: InterstitialAd) {
        }

        override fun onAdClosed(p0: InterstitialAd, p1: Boolean) {
            // Closing clears the loaded state, so a new load is needed before the next show.
            resetLoaded()
        }

        override fun onAdClicked(p0: InterstitialAd) {
            reportClickOnce()
        }
    }
}
