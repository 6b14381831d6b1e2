/*
 * Wraps an InMobi interstitial in BaseInterstitialAdapter. startLoad creates and loads an
 * InMobiInterstitial for a numeric placement. The SDK listener relays load, display, dismiss and
 * click events to base-class hooks, and onArgs shows the ad on the UI thread. interstitialAd is
 * the shared state: it is cleared at each load start and on destroy, and read by isLoaded and
 * onArgs. A show therefore only works after a load has produced an ad object.
 */
package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

open class InMobiInterstitialAdapter3(data: AdInfo) : BaseInterstitialAdapter(data) {
    override val placementId: String
        get() = inMobiPlacementId

    /**
     * Segment 1 must parse as a Long in startLoad: "123456" becomes 123456L, while "abc" gives
     * null and the load is cancelled.
     */
    private val inMobiPlacementId: String = adInfo.adId.segment(1)

    private val adListener = object : InterstitialAdEventListener() {
        override fun onAdLoadSucceeded(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            logEvent("onAdLoadSucceeded:")
            notifyLoadSucceeded()
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            logEvent("onAdLoadFailed:code=${status.statusCode},msg=${status.message}")
            // Only NO_FILL sets the flag to true; every other status writes false, so a no-fill
            // left over from an earlier load is overwritten.
            adInfo.isNoFill = status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            notifyLoadFailed()
        }

        override fun onAdDisplayed(ad: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
            notifyDisplayed()
        }

        override fun onAdDismissed(ad: InMobiInterstitial) {
            notifyDismissed()
        }

        override fun onAdClicked(ad: InMobiInterstitial, map: MutableMap<Any, Any>?) {
            notifyClicked()
        }
    }

    override fun startLoad() {
        // Clearing first means a load that stops at either check below leaves no older ad for
        // isLoaded or onArgs to use.
        interstitialAd = null
        if (!InMobiSdk.isSDKInitialized()) {
            cancelLoad()
            return
        }

        val placement = placementId.toLongOrNull()
        if (placement == null) {
            cancelLoad()
            return
        }

        interstitialAd = InMobiInterstitial(
            appContext,
            placement,
            adListener
        )
        interstitialAd?.load()
    }

    private var interstitialAd: InMobiInterstitial? = null
    override fun isLoaded(): Boolean {
        // Both the base loaded state and the SDK's own isReady must hold; an existing but unready
        // ad object yields false.
        return super.isLoaded() && interstitialAd?.isReady == true
    }


    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // The trailing block is the fallback handed to validateAndShow; it reaches cancelLoad
            // through notifyLoadFailed.
            validateAndShow(interstitialAd,
                check = { it.isReady },
                show = { it.show() }
            ) {
                notifyLoadFailed()
            }
        }
    }

    /**
     * Each private extension maps one SDK event to one base-class call, so all event routing can
     * be changed in one place.
     */
    companion object {
        private fun InMobiInterstitialAdapter3.notifyLoadSucceeded() {
            handleLoadSuccess()
        }

        private fun InMobiInterstitialAdapter3.notifyLoadFailed() {
            cancelLoad()
        }

        private fun InMobiInterstitialAdapter3.notifyDisplayed() {
            reportEvents()
        }

        private fun InMobiInterstitialAdapter3.notifyDismissed() {
            resetLoaded()
        }

        private fun InMobiInterstitialAdapter3.notifyClicked() {
            reportClickOnce()
        }

        private fun InMobiInterstitialAdapter3.logEvent(s: String) {
            logMessage(s)
        }
    }
}
