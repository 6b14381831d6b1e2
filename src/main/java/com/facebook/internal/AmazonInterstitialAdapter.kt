/*
 * Wraps the Amazon APS interstitial SDK as a bidding interstitial adapter. startBidRequest asks
 * APS for a bid, and the bid callback turns the response's price point into a price and keeps the
 * bid info. startLoad then fetches the creative with that bid info. Load, click, open and close
 * events from the SDK listener go to the base class's load, click-reporting, event and reset
 * hooks, and onArgs shows the fetched ad on the UI thread. A load only goes ahead after a
 * successful bid, so the bid must finish before startLoad.
 */
package com.facebook.internal

import android.view.View
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdInterstitial
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.calbetor.lib.base.kotlin.runOnUiThread

open class AmazonInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {

    /**
     * Segment 1 of the ad id, used as the APS slot for the bid request and as placementId.
     */
    private val adUnitId = adInfo.adId.segment(1)
    /**
     * Set only by a bid whose price point has a mapped price, and passed to fetchAd in startLoad.
     */
    private var bidInfo: String? = null

    private var interstitialAd: DTBAdInterstitial? = null


    private val bidCallback = object : DTBAdCallback {
        override fun onSuccess(adResponse: DTBAdResponse) {
            logMessage("bidding:onSuccess:")
            val pricePoint = SDKUtilities.getPricePoint(adResponse)
            // A price point missing from AmazonApsNetwork.priceMap cancels the bid, so an unmapped
            // price point never reaches onBidSuccess and leaves bidInfo unchanged.
            val price = AmazonApsNetwork.priceMap[pricePoint]
            if (price == null) {
                cancelBidding()
                return
            }
            bidInfo = SDKUtilities.getBidInfo(adResponse)
            onBidSuccess(price)
            creativeTag = adResponse.crid
        }

        override fun onFailure(error: AdError) {
            logMessage("bidding:onFailure:code=${error.code},msg=${error.message}")
            cancelBidding()
        }
    }

    private val interstitialListener = object : DTBAdInterstitialListener {
        override fun onAdLoaded(view: View?) {
            logMessage("load:onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onAdFailed(view: View?) {
            logMessage("load:onAdFailed:")
            cancelLoad()
        }

        override fun onAdClicked(view: View?) {
            reportClickOnce()
        }

        override fun onAdLeftApplication(view: View?) {

        }

        override fun onAdClosed(view: View?) {
            // Closing hands off to resetLoaded, so the shown ad no longer counts as loaded.
            resetLoaded()
        }

        override fun onAdOpen(view: View?) {
            reportEvents()
        }

        override fun onImpressionFired(view: View?) {
        }

    }

    override val placementId: String get() = adUnitId

    override fun startBidRequest() {
        val bidRequest = DTBAdRequest()
        val adSize = DTBAdSize.DTBInterstitialAdSize(placementId)
        bidRequest.setSizes(adSize)
        bidRequest.loadAd(bidCallback)
    }

    override fun startLoad() {
        // Without a successful bid there is no bid info to fetch with, so the load is cancelled at
        // once.
        if (!isBidSuccess()) {
            cancelLoad()
            return
        }
        // The interstitial is created once and reused for later fetches until onDestroy clears it.
        if (interstitialAd == null) {
            interstitialAd = DTBAdInterstitial(activity, interstitialListener)
        }
        interstitialAd?.fetchAd(bidInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The show runs on the UI thread, and if validateAndShow takes its error branch the load
        // is cancelled instead.
        runOnUiThread {
            validateAndShow(interstitialAd, show = {
                it.show()
            }, error = {
                cancelLoad()
            })
        }
    }

    override fun canBid(): Boolean {
        return true
    }


}
