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

/**
 * Interstitial adapter: the bid callback sets the price and bidInfo, then startLoad fetches the
 * creative with that stored bidInfo.
 */
open class AmazonInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {

    private val adUnitId = getAdData().adId.getSegment(1)
    private var bidInfo: String? = null

    private var interstitialAd: DTBAdInterstitial? = null


    private val bidCallback = object : DTBAdCallback {
        override fun onSuccess(adResponse: DTBAdResponse) {
            logEvent("bidding:onSuccess:")
            val pricePoint = SDKUtilities.getPricePoint(adResponse)
            // An unmapped price point counts as a failed bid, so bidInfo is not stored and no
            // price is reported.
            val price = AmazonApsNetwork.pricePoints.priceMap[pricePoint]
            if (price == null) {
                notifyBidFailure()
                return
            }
            bidInfo = SDKUtilities.getBidInfo(adResponse)
            reportPrice(price)
            setCreativeId(adResponse.crid)
        }

        override fun onFailure(error: AdError) {
            logEvent("bidding:onFailure:code=${error.code},msg=${error.message}")
            notifyBidFailure()
        }
    }

    private val interstitialListener = object : DTBAdInterstitialListener {
        override fun onAdLoaded(view: View?) {
            logEvent("load:onAdLoaded:")
            notifyLoaded()
        }

        override fun onAdFailed(view: View?) {
            logEvent("load:onAdFailed:")
            notifyLoadFailure()
        }

        override fun onAdClicked(view: View?) {
            notifyClicked()
        }

        override fun onAdLeftApplication(view: View?) {

        }

        override fun onAdClosed(view: View?) {
            notifyClosed()
        }

        override fun onAdOpen(view: View?) {
            notifyAdShown()
        }

        override fun onImpressionFired(view: View?) {
        }

    }

    override fun getPlacementId(): String = adUnitId

    override fun startBidRequest() {
        val bidRequest = DTBAdRequest()
        val adSize = DTBAdSize.DTBInterstitialAdSize(getPlacementId())
        bidRequest.setSizes(adSize)
        bidRequest.loadAd(bidCallback)
    }

    override fun startLoad() {
        // Without a successful bid there is no bidInfo to fetch with, so loading fails at once.
        if (!isBidSuccess()) {
            notifyLoadFailure()
            return
        }
        // Created once and reused for later fetches until onDestroy clears it.
        if (interstitialAd == null) {
            interstitialAd = DTBAdInterstitial(getActivity(), interstitialListener)
        }
        interstitialAd?.fetchAd(bidInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<Any>) {
        super.onArgs(args)
        runOnUiThread {
            // Showing happens on the UI thread; if the ad fails validation, the show is reported
            // as a load failure.
            interstitialAd.validateAndShow(success = {
                it.show()
            }, error = {
                notifyLoadFailure()
            })
        }
    }

    override fun canBid(): Boolean {
        return true
    }


}
