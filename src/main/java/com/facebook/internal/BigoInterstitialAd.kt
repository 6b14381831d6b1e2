/*
 * Loads and shows a Bigo interstitial for the slot id taken from segment 1 of the ad id. startLoad
 * destroys any held ad and requests a new one. loadListener either stores the loaded ad with
 * interactionListener attached and reports success, or marks no-fill and cancels. onArgs shows the
 * held ad through validateAndShow. Impressions report events, clicks are reported once, and
 * closing resets the loaded state.
 */
package com.facebook.internal

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

open class BigoInterstitialAd(data: AdInfo) : BaseInterstitialAdapter(data) {
    private val adUnitId = adInfo.adId.segment(1)
    private var interstitialAd: InterstitialAd? = null

    /**
     * Called before each load, when an ad arrives and on destroy, so at most one InterstitialAd is
     * held.
     */
    private fun clearAd() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override val placementId: String get() = adUnitId

    override fun startLoad() {
        clearAd()
        val request = InterstitialAdRequest.Builder()
            .withSlotId(placementId)
            .build()
        val loader = InterstitialAdLoader.Builder()
            .withAdLoadListener(loadListener)
            .build()
        loader.loadAd(request)
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // This adapter passes no validator, only the show action and cancelLoad as the error action.
        validateAndShow(interstitialAd, show = { it.show() }, error = { cancelLoad() })
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAd()
    }

    private val loadListener = object : AdLoadListener<InterstitialAd> {
        override fun onAdLoaded(ad: InterstitialAd) {
            logMessage("onAdLoaded:")
            // Drops any ad stored by an earlier callback, so only the newest loaded ad is kept.
            clearAd()
            ad.setAdInteractionListener(interactionListener)
            interstitialAd = ad
            creativeTag = ad.creativeId
            handleLoadSuccess()
        }

        override fun onError(ex: AdError) {
            logMessage("onError:code=${ex.code},msg=${ex.message}")
            // 1004 is the no-fill error code
            adInfo.isNoFill = ex.code == 1004
            cancelLoad()
        }
    }

    private val interactionListener = object : AdInteractionListener {
        override fun onAdError(ex: AdError) {
            // An error raised while the ad is shown cancels through the same path as a load
            // failure.
            cancelLoad()
        }

        override fun onAdImpression() {
            reportEvents()
        }

        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdOpened() {
        }

        override fun onAdClosed() {
            // Only the loaded state is reset here. The closed ad stays in the field until the next
            // startLoad or onDestroy destroys it.
            resetLoaded()
        }
    }
}
