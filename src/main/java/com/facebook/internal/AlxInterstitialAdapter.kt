/*
 * Loads and shows an interstitial ad through AlxInterstitialAD and feeds its callbacks into the
 * base adapter's lifecycle. startLoad creates the SDK object once and reuses it on later loads.
 * The listener turns load, show, click, error and close callbacks into handleLoadSuccess,
 * reportEvents, reportClickOnce, cancelLoad and resetLoaded. onArgs shows the ad on the UI thread.
 * onDestroy releases the SDK object, so the next startLoad builds a fresh one.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxInterstitialAD
import com.rixengine.api.AlxInterstitialADListener

open class AlxInterstitialAdapter(data: AdInfo) : BaseInterstitialAdapter(data) {
    override val placementId = adInfo.adId.segment(3)

    private var interstitialAd: AlxInterstitialAD? = null

    override fun startLoad() {
        // The same AlxInterstitialAD is reused across reloads until onDestroy sets it back to
        // null.
        if (interstitialAd == null) interstitialAd = AlxInterstitialAD()
        interstitialAd?.load(appContext, placementId, interstitialListener)
    }

    override fun isLoaded(): Boolean {
        // Both conditions must hold, so a loaded base state alone reads as false while the SDK
        // object is missing or reports isReady false.
        return super.isLoaded() && interstitialAd?.isReady == true
    }

    private val interstitialListener: AlxInterstitialADListener = object : AlxInterstitialADListener {

        override fun onInterstitialAdLoaded() {
            logMessage("onInterstitialAdLoaded:")
            handleLoadSuccess()
        }

        override fun onInterstitialAdLoadFail(code: Int, message: String) {
            logMessage("onInterstitialAdLoadFail:code=$code,msg=$message")
            cancelLoad()
        }

        override fun onInterstitialAdShow() {
            reportEvents()
        }

        override fun onInterstitialAdClicked() {
            reportClickOnce()
        }

        override fun onInterstitialAdVideoStart() {

        }

        override fun onInterstitialAdVideoEnd() {

        }

        override fun onInterstitialAdVideoError(code: Int, message: String) {
            // A video error takes the same cancelLoad path as a load failure.
            cancelLoad()
        }

        override fun onInterstitialAdClose() {
            // Closing clears the loaded state, so isLoaded stays false until the next successful
            // load.
            resetLoaded()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        // validateAndShow is given the ad, a readiness check, the show action and cancelLoad as
        // the error action, all posted to the UI thread.
        runOnUiThread {
            validateAndShow(
                interstitialAd,
                { it.isReady },
                { it.show(activity) },
                { cancelLoad() }
            )
        }
    }
}
