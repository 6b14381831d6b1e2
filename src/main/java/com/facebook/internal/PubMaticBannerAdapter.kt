/*
 * Shows a PubMatic OpenWrap 320x50 banner inside BaseBannerAd. startLoad runs on the UI thread: it
 * tears down any previous banner, builds a POBBannerView from three adId segments, pauses auto
 * refresh, attaches the view, and then loads. bannerListener turns ad receipt, failure and
 * app-leaving into handleLoadSuccess, cancelLoad and reportClickOnce. bannerView holds the single
 * live banner, which is replaced on every load and released on destroy.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView

class PubMaticBannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    private var bannerView: POBBannerView? = null

    override fun startLoad() {
        runOnUiThread {
            // The old view is detached and destroyed before a new one is built, so only one banner
            // is attached at a time.
            clearPreviousBanner()

            // adId segments are: 0 the publisher ID, 1 the placement, 2 the ad unit ID.
            val publisherId = adInfo.adId.segment(0)
            val adUnitId = adInfo.adId.segment(2)

            val banner = POBBannerView(appContext)
            // The placement is parsed as an Int and falls back to 0 when it is not numeric; for
            // example, "abc" gives 0 and the load still proceeds.
            banner.init(publisherId, placementId.toIntOrNull() ?: 0, adUnitId, POBAdSize.BANNER_SIZE_320x50)
            banner.setListener(bannerListener)
            // With auto refresh paused, new ads arrive only through startLoad.
            banner.pauseAutoRefresh()
            bannerView = banner

            addBannerView(bannerView)
            bannerView?.loadAd()
        }
    }

    override val placementId: String
        get() = slotId

    private val slotId: String = adInfo.adId.segment(1)

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }

    /**
     * This is shared by reload and destroy; the safe call lets destroy run when no banner exists.
     */
    private fun destroyBanner() {
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    private val bannerListener = object : POBBannerView.POBBannerViewListener() {
        override fun onAdReceived(bannerView: POBBannerView) {
            logMessage("onAdReceived:")
            // creativeTag takes the winning bid's creativeId, or null when the view has no bid.
            creativeTag = bannerView.bid?.creativeId
            notifyReceived()
        }

        override fun onAdFailed(bannerView: POBBannerView, error: POBError) {
            logMessage("onAdFailed:code=${error.errorCode},msg=${error.errorMessage}")
            notifyFailed()
        }

        // Leaving the app is counted as a click.
        override fun onAppLeaving(bannerView: POBBannerView) {
            notifyAppLeaving()
        }
    }

    private fun clearPreviousBanner() {
        destroyBanner()
    }

    private fun notifyAppLeaving() {
        reportClickOnce()
    }

    private fun notifyFailed() {
       cancelLoad()
    }

    private fun notifyReceived() {
        handleLoadSuccess()
    }
}
