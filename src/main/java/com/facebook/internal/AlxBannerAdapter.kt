/*
 * Loads a banner through the AlxBannerView SDK for the slot from segment 3 of the ad id. The view
 * is created once on the UI thread, reused across loads and released in onDestroy. Its listener
 * maps load, error and click callbacks onto the base class's success, cancel and single-click
 * reporting.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxBannerView
import com.rixengine.api.AlxBannerViewAdListener

class AlxBannerAdapter(adInfo: AdInfo) : BaseBannerAd(adInfo) {
    private val slotId = adInfo.adId.segment(3)

    private var bannerView: AlxBannerView? = null

    override val placementId: String get() {
        return slotId
    }

    override fun isLoaded(): Boolean {
        // Both the base state and the SDK view must be ready; a null view counts as not loaded.
        return super.isLoaded() && bannerView?.isReady == true
    }

    override fun startLoad() {
        runOnUiThread {
            // Only onDestroy clears the view, so repeated loads reuse one instance and attach it
            // again.
            if (bannerView == null) {
                bannerView = AlxBannerView(appContext).apply {
                    setBannerRefresh(0)
                    setBannerCanClose(false)
                }
            }
            addBannerView(bannerView, true)
            bannerView?.loadAd(placementId, adListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeFromParent(bannerView)
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Initialized at construction, so it is set before any startLoad call passes it to the SDK.
     */
    private val adListener = AlxBannerListener()

    private inner class AlxBannerListener : AlxBannerViewAdListener {
        override fun onAdLoaded() {
            logEvent("onAdLoaded:")
            handleLoaded()
        }

        override fun onAdError(code: Int, msg: String?) {
            logEvent("onAdError:code=$code,msg=$msg")
            handleError()
        }

        override fun onAdShow() {
        }

        override fun onAdClicked() {
            handleClick()
        }

        override fun onAdClose() {
        }
    }

    private fun logEvent(msg: String) {
        logMessage(msg)
    }

    private fun handleLoaded() {
        handleLoadSuccess()
    }

    private fun handleError() {
        cancelLoad()
    }

    private fun handleClick() {
        reportClickOnce()
    }
}
