/*
 * Loads 320x50 BidMachine banners, using adInfo.ecpm as the price floor. A listener relays load,
 * failure and click callbacks into the base-class hooks. startLoad builds a new request each time
 * but reuses one BannerView, and attaches it before loading. On success, the auction price
 * replaces ecpm and a mediation win is reported. On failure, a loss is reported at
 * adInfo.cachePrice. onDestroy releases both objects, so the next load starts from scratch.
 */
package com.facebook.internal

import android.view.View
import com.calbetor.lib.base.kotlin.runOnUiThread
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

class BidMachineBannerAdapter2(data: AdInfo) : BaseBannerAd(data) {

    private val adUnitId = data.adId

    private var bannerRequest: BannerRequest? = null
    private var bannerView: BannerView? = null


    /**
     * Only load, failure and click have effects. Impression, show failure and expiry are ignored.
     */
    private val bannerListener = object : BannerListener {
        override fun onAdLoaded(bannerView: BannerView) {
            logEvent("onAdLoaded:")
            setCreativeId(bannerView.auctionResult?.creativeId)
            // If there is no auction result or price, the existing ecpm is kept.
            val price: Double = bannerView.auctionResult?.price ?: adInfo.ecpm
            adInfo.ecpm = price
            bannerRequest?.notifyMediationWin()
            dispatchLoaded()
        }

        override fun onAdLoadFailed(bannerView: BannerView, bmError: BMError) {
            logEvent("onAdLoadFailed:code=${bmError.code},msg=${bmError.message}")
            // The loss names "applovin" and passes adInfo.cachePrice as the competing price.
            bannerRequest?.notifyMediationLoss("applovin", adInfo.cachePrice)
            dispatchLoadFail()
        }

        override fun onAdImpression(bannerView: BannerView) {
        }

        override fun onAdClicked(bannerView: BannerView) {
            dispatchClick()
        }

        override fun onAdShowFailed(bannerView: BannerView, bmError: BMError) {
        }

        override fun onAdExpired(bannerView: BannerView) {
        }
    }

    private fun dispatchLoadFail() {
        cancelLoad()
    }

    private fun dispatchLoaded() {
        handleLoadSuccess()
    }

    private fun setCreativeId(creativeId: String?) {
        creativeTag = creativeId
    }

    private fun applyView(view: View, untilShow: Boolean) {
        addBannerView(view, untilShow)
    }

    private fun dispatchClick() {
        reportClickOnce()
    }

    override val placementId: String get() {
        return adUnitId
    }

    override fun isLoaded(): Boolean {
        // The base state alone is not enough: the view must also report canShow. A missing view
        // gives false.
        return super.isLoaded() && bannerView?.canShow() == true
    }

    override fun startLoad() {
        // Without a placement id and the BidMachine source id, the load is cancelled without any
        // request.
        if (!isConfigured()) {
            cancelLoad()
            return
        }
        runOnUiThread {
            // The previous request is destroyed before being replaced. The view is created once
            // and reused on later loads.
            bannerRequest?.destroy()
            bannerRequest = BannerRequest.Builder()
                .setSize(BannerSize.Size_320x50)
                .setPlacementId(placementId)
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
                .build()

            val bannerView = this.bannerView ?: BannerView(appContext).apply {
                setListener(bannerListener)
                this@BidMachineBannerAdapter2.bannerView = this
            }

            applyView(bannerView, true)

            bannerView.load(bannerRequest)
        }
    }

    private fun isConfigured(): Boolean {
        return placementId.isNotEmpty()
                && AppConfig.applovinBmSourceId.isNotEmpty()
    }

    fun reportPrice(price: Double) {
        // Adds the configured extra to the given price, so 1.20 becomes 1.21. That value is the
        // floor at the next startLoad.
        adInfo.ecpm = price + AppConfig.applovinBmExtraPrice
    }

    override val loadTimeout: Long get() {
        // Returned as configured (default 5) with no unit conversion.
        return AppConfig.applovinBmBannerTime
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerRequest?.destroy()
        bannerRequest = null
        // Detached from its parent before being destroyed. The fields are then nulled, so
        // startLoad builds a fresh view.
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    private fun logEvent(message: String) {
        logMessage(message)
    }
}
