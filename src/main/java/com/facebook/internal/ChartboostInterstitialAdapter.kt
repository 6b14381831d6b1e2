/*
 * Interstitial adapter over Chartboost. startLoad builds an Interstitial for the location in adId
 * segment 2 and caches it. The callback turns the cache result into handleLoadSuccess or
 * cancelLoad. onArgs shows the cached ad through validateAndShow, and a dismiss clears the loaded
 * state.
 */
package com.facebook.internal

import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

open class ChartboostInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    private var interstitial: Interstitial? = null
    private val location = adInfo.adId.segment(2)

    override val placementId: String
        get() = location

    private val interstitialCallback = object : InterstitialCallback {
        override fun onAdClicked(click: ClickEvent, error: ClickError?) {
            reportClickOnce()
        }

        override fun onAdDismiss(event: DismissEvent) {
            // Clearing the loaded state on dismiss stops an ad that was already shown from
            // counting as ready.
            resetLoaded()
        }

        override fun onAdLoaded(cacheEvent: CacheEvent, cacheError: CacheError?) {
            // A null cacheError means the cache worked; the ad id is then kept as creativeTag
            // before success is signalled.
            if (cacheError == null) {
                logMessage("onAdLoaded:adLoadSuccess")
                creativeTag = cacheEvent.adID
                handleLoadSuccess()
            } else {
                logMessage("onAdLoaded:adLoadFail:$cacheError")
                // Only the NO_AD_FOUND code marks no-fill; other cache errors cancel without it.
                adInfo.isNoFill = (CacheError.Code.NO_AD_FOUND == cacheError.code)
                cancelLoad()
            }
        }

        override fun onAdShown(showEvent: ShowEvent, error: ShowError?) {
            // Events are reported only after a show with no error; a show error cancels the load
            // instead.
            if (error == null) {
                reportEvents()
            } else {
                cancelLoad()
            }
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
        }
    }

    override fun startLoad() {
        interstitial = null
        // Each load builds a new Interstitial, so an earlier one is dropped and not reused.
        interstitial = Interstitial(placementId, interstitialCallback, null)
        // 缓存广告信息
        interstitial?.cache()
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The current interstitial is passed in, and it is null before any load and after destroy;
        // the show callback calls show() and the error callback cancels the load.
        validateAndShow(
            interstitial,
            show = { it.show() },
            error = { cancelLoad() },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitial = null
    }
}
