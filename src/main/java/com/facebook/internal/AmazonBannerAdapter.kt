/*
 * Runs an Amazon banner through a bid-then-load cycle. startBidRequest asks for a 320x50 bid on
 * the slot taken from adId.segment(1). bidCallback maps the returned price point through
 * AmazonApsNetwork.priceMap before reporting a price, and keeps the bid info and creative id.
 * startLoad goes ahead only after that bid has succeeded, and fetches the banner on the UI thread;
 * bannerListener then reports load success, failure and clicks. onDestroy detaches and releases
 * the view.
 */
package com.facebook.internal

import android.view.View
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdBannerListener
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import com.calbetor.lib.base.kotlin.runOnUiThread

class AmazonBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    private val slotId: String = adInfo.adId.segment(1)
    private var adView: DTBAdView? = null
    private var bidInfo: String? = null
    override fun canBid(): Boolean {
        return true
    }

    private val bidCallback = object : DTBAdCallback {

        override fun onFailure(error: AdError) {
            logMessage("bidding:onFailure:code=${error.code},msg=${error.message}")
            cancelBidding()

        }

        override fun onSuccess(adResponse: DTBAdResponse) {
            logMessage("bidding:onSuccess:")
            val pricePoint = SDKUtilities.getPricePoint(adResponse)
            // A price point that priceMap lacks counts as a failed bid: cancelBidding runs, and
            // neither bidInfo nor creativeTag is updated.
            val price = AmazonApsNetwork.priceMap[pricePoint] ?: run {
                cancelBidding();return
            }
            bidInfo = SDKUtilities.getBidInfo(adResponse)
            creativeTag = adResponse.crid
            onBidSuccess(price)
        }
    }

    override fun startBidRequest() {
        val dtbAdRequest = DTBAdRequest()
        dtbAdRequest.setSizes(DTBAdSize(320, 50, placementId))
        dtbAdRequest.loadAd(bidCallback);
    }

    override fun startLoad() {
        if (!isBidSuccess()) {
            cancelLoad();return
        }
        // The view is created and attached on the UI thread. It is built only once and reused on
        // later loads, so bannerListener stays attached to it.
        runOnUiThread {
            if (adView == null) {
                adView = DTBAdView(appContext, bannerListener)
            }
            addBannerView(adView, true)
            // fetchAd receives the bidInfo that bidCallback.onSuccess stored from the winning
            // response.
            adView?.fetchAd(bidInfo)
        }
    }

    private val bannerListener = object : DTBAdBannerListener {
        override fun onAdLoaded(view: View) {
            logMessage("load:onAdLoaded:")
            handleLoadSuccess()
        }

        override fun onAdFailed(view: View) {
            logMessage("log:onAdFailed:")
            cancelLoad()
        }

        override fun onAdClicked(view: View) {
            reportClickOnce()
        }

        override fun onAdOpen(view: View) {

        }

        override fun onAdClosed(view: View) {

        }

        override fun onAdLeftApplication(view: View) {

        }

        override fun onImpressionFired(view: View) {

        }
    }

    override val placementId: String get() {
        return slotId
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from its parent before being destroyed, and the field is cleared so
        // a later startLoad builds a new view.
        removeFromParent(adView)
        adView?.destroy()
        adView = null

    }


}
