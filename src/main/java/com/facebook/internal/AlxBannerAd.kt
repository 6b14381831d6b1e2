/*
 * Wraps an AlxBannerView as a banner that can bid. startBidRequest creates the view once on the UI
 * thread, places it in the banner container at a fixed width and asks it to load. The listener
 * turns the view's result into both a bid outcome and a load result. startLoad only dispatches the
 * bid state that already exists, so a load started before any bid result waits for a later
 * callback or the load timeout.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxBannerView
import com.rixengine.api.AlxBannerViewAdListener

class AlxBannerAd(data: AdInfo) : BaseBannerAd(data) {

    override val placementId: String = adInfo.adId.segment(3)

    override fun canBid() = true

    override fun isLoaded(): Boolean {
        // Both the base loaded flag and the view's own readiness must hold, so a destroyed or
        // not-yet-ready view reports not loaded.
        return super.isLoaded() && bannerView?.isReady == true
    }

    override fun startBidRequest() {
        runOnUiThread {
            if (bannerView == null) {
                bannerView = AlxBannerView(appContext).apply {
                    setBannerRefresh(0)
                    setBannerCanClose(false)
                }
            }
            // placeView only updates layout params when the view is already a child, so repeated
            // bid requests do not add it twice.
            addBannerView(bannerView, true)
            bannerView?.loadAd(placementId, adListener)
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    private var bannerView: AlxBannerView? = null

    override fun onDestroy() {
        super.onDestroy()
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    private val adListener = object : AlxBannerViewAdListener {
        override fun onAdError(code: Int, msg: String) {
            logMessage("onAdError:code=$code,msg=$msg")
            // Fails both the bid and any pending load, so neither listener waits for its timeout.
            cancelBidding()
            cancelLoad()
        }

        override fun onAdLoaded() {
            logMessage("onAdLoaded:")
            val view = bannerView
            // Falls back to cachePrice once the view has been destroyed; onBidSuccess then stores
            // this price back into cachePrice.
            val price = if (view != null) view.price else adInfo.cachePrice
            onBidSuccess(price)
            handleLoadSuccess()
        }

        override fun onAdShow() {

        }

        override fun onAdClose() {

        }

        override fun onAdClicked() {
            reportClickOnce()
        }
    }

}
