/*
 * Loads and shows a Chartboost standard banner for one placement. startLoad runs on the UI thread:
 * it tears down any previous banner, builds a new one wired to bannerListener, attaches its view
 * and caches it. The listener then either reports success or cancels the load. The cached banner
 * is shown only when onBannerDisplayed is called, and onDestroy detaches it.
 */
package com.facebook.internal

import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import com.calbetor.lib.base.kotlin.runOnUiThread

class BannerAdapter(data: AdInfo) : BaseBannerAd(data) {
    var banner: Banner? = null
    /**
     * The placement id is taken from segment 2 of the ad id.
     */
    override val placementId: String = adInfo.adId.segment(2)
    override fun onBannerDisplayed() {
        banner?.show()
    }

    /**
     * The view is removed before detaching, and then the field is cleared, so startLoad can call
     * this every time without leaving an earlier banner attached.
     */
    fun destroyBanner() {
        banner?.let { removeFromParent(it) }
        banner?.detach()
        banner = null
    }

    override fun startLoad() {
        runOnUiThread {
            destroyBanner()
            banner = Banner(appContext, placementId, Banner.BannerSize.STANDARD, bannerListener)
            addBannerView(banner, true)
            banner?.cache()
        }
    }

    val bannerListener = object : BannerCallback {
        override fun onAdClicked(event: ClickEvent, error: ClickError?) {
            reportClickOnce()
        }

        override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
            if (error == null) {
                logMessage("onAdLoaded:adLoadSuccess")
                creativeTag = event.adID
                handleLoadSuccess()
            } else {
                logMessage("onAdLoaded:adLoadFail:$error")
                // Only a NO_AD_FOUND code marks the ad as no-fill; any other cache error cancels
                // the load without setting that flag.
                adInfo.isNoFill = error.code == CacheError.Code.NO_AD_FOUND
                cancelLoad()
            }
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
        }

        // A failed show cancels the load, and a successful show needs no handling here.
        override fun onAdShown(event: ShowEvent, error: ShowError?) {
            if (error != null) {
                cancelLoad()
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
    }
}
