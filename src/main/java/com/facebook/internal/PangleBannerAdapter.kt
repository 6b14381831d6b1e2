/*
 * Runs Pangle banners as bidding banners where the bid and the load are one request.
 * startBidRequest releases any previous banner and loads a new 320x50 one. The load listener
 * reports the price, attaches the view and marks the load done, so startLoad only re-dispatches
 * the current state. Showing through onArgs reports a won bid at the cached price, and onBidResult
 * forwards the win or loss to the loaded banner.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.calbetor.lib.base.kotlin.runOnUiThread

class PangleBannerAdapter(data: AdInfo) : BaseBannerAd(data) {

    private val adUnitId = adInfo.adId.segment(1)
    private var bannerAd: PAGBannerAd? = null
    private val interactionListener = BannerInteractionListener()
    private val loadListener = object : PAGBannerAdLoadListener {
        override fun onAdLoaded(ad: PAGBannerAd) {
            logMessage("onAdLoaded:")
            // The price read from the ad's media extra info falls back to adInfo.cachePrice when
            // it isn't a number.
            val costPrice = (ad.mediaExtraInfo[""].toString().toDoubleOrNull() ?: adInfo.cachePrice)
            onBidSuccess(costPrice)
            // Attaching the view and marking the load run on the UI thread, after the bid price
            // has been reported.
            runOnUiThread {
                ad.setAdInteractionListener(interactionListener)
                bannerAd = ad
                addBannerView(bannerAd?.bannerView)
                handleLoadSuccess()
            }
        }

        override fun onError(code: Int, msg: String?) {
            logMessage("onError:code=${code},msg=${msg}")
            // A failed request is both a failed bid and a failed load, so both are cancelled.
            cancelBidding()
            cancelLoad()
        }
    }

    private fun releaseBanner() {
        // The view is detached from its parent before the ad is destroyed and the reference
        // cleared.
        removeFromParent(bannerAd?.bannerView)
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun startBidRequest() {
        runOnUiThread {
            // Any earlier banner is released before a new request, so only the latest banner is
            // kept.
            releaseBanner()
            val bannerRequest = PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50)
            PAGBannerAd.loadAd(placementId, bannerRequest, loadListener)
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override val placementId: String get() = adUnitId

    override fun onDestroy() {
        super.onDestroy()
        releaseBanner()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The show itself reports a win at adInfo.cachePrice, with no message.
        notifyBidResult(true, adInfo.cachePrice, null)
    }

    override fun onBidResult(isWin: Boolean, price: Double?, msg: String?) {
        runInBackground(bannerAd) {
            if (isWin) {
                it.win(price)
            } else {
                it.loss(price, "102", "")
            }
        }
    }

    override fun canBid(): Boolean {
        return true
    }


    private inner class BannerInteractionListener : PAGBannerAdInteractionListener {
        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdShowed() {
        }

        override fun onAdDismissed() {
        }
    }


}
