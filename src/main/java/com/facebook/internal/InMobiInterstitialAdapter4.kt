/*
 * Adapts InMobi interstitials to RewardVideoAdapter2. startLoad creates and loads a new
 * InMobiInterstitial only when the SDK is initialized and the placement parses as a Long;
 * otherwise it cancels the load. The listener sends load, failure, display, click, dismiss and
 * reward events through the companion helpers. onArgs shows the ad on the UI thread through
 * validateAndShow, using InterstitialReadyCheck, ShowInterstitial and HandleDisplayFailure.
 * interstitialAd is cleared at every load start and on destroy.
 */
package com.facebook.internal

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.calbetor.lib.base.kotlin.runOnUiThread

class InMobiInterstitialAdapter4(data: AdInfo) : RewardVideoAdapter2(data) {
    private val inMobiPlacementId = adInfo.adId.segment(1)
    private var interstitialAd: InMobiInterstitial? = null
    private val adListener = object : InterstitialAdEventListener() {
        override fun onAdDisplayed(p0: InMobiInterstitial, p1: AdMetaInfo) {
            notifyDisplayedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onAdClicked(p0: InMobiInterstitial, p1: MutableMap<Any, Any>?) {
            notifyClickedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onAdDismissed(p0: InMobiInterstitial) {
            notifyDismissedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onAdLoadSucceeded(p0: InMobiInterstitial, p1: AdMetaInfo) {
            logEvent(this@InMobiInterstitialAdapter4, "onAdLoadSucceeded:")
            notifyLoadedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onAdDisplayFailed(p0: InMobiInterstitial) {
            notifyDisplayFailedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onRewardsUnlocked(
            p0: InMobiInterstitial,
            p1: Map<Any?, Any?>?,
        ) {
            notifyRewardedStatic(this@InMobiInterstitialAdapter4)
        }

        override fun onAdLoadFailed(
            p0: InMobiInterstitial,
            p1: InMobiAdRequestStatus,
        ) {
            logEvent(this@InMobiInterstitialAdapter4, "onAdLoadFailed:code=${p1.statusCode},msg=${p1.message}")
            // isNoFill is true only for NO_FILL. Any other failure sets it back to false,
            // overwriting an earlier value.
            getData(this@InMobiInterstitialAdapter4).isNoFill = p1.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL
            notifyLoadFailedStatic(this@InMobiInterstitialAdapter4)
        }
    }

    override val placementId: String get() = inMobiPlacementId

    override fun startLoad() {
        // The old ad is cleared before the checks, so a cancelled load leaves isLoaded false.
        interstitialAd = null
        if (InMobiSdk.isSDKInitialized()) {
            // The placement must parse as a Long: "1234" creates and loads an ad, while "abc"
            // gives null and leads to cancelLoad.
            placementId.toLongOrNull()?.let {
                InMobiInterstitial(appContext, it, adListener).also { ad -> interstitialAd = ad }.load()
            } ?: cancelLoad()
        } else {
            cancelLoad()
        }
    }

    /**
     * This returns false when no ad exists or when the ad is not ready, whatever the base state
     * says.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && interstitialAd?.isReady == true

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }

    /**
     * The base handling runs first. Then the current ad, which may be null, is handed to
     * validateAndShow on the UI thread.
     */
    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(
                getAd(this),
                InterstitialReadyCheck,
                ShowInterstitial,
                HandleDisplayFailure(this)
            )
        }
    }

    companion object {
        /**
         * A click calls reportClickOnce. It does not report a load.
         */
        private fun notifyClickedStatic(v: InMobiInterstitialAdapter4) = v.reportClickOnce()
        /**
         * Dismissal resets the loaded state, so isLoaded stays false until the next load.
         */
        private fun notifyDismissedStatic(v: InMobiInterstitialAdapter4) = v.resetLoaded()
        /**
         * This helper and notifyDisplayFailedStatic are public because HandleDisplayFailure calls
         * them.
         */
        fun notifyLoadFailedStatic(v: InMobiInterstitialAdapter4) = v.cancelLoad()
        private fun notifyLoadedStatic(v: InMobiInterstitialAdapter4) = v.handleLoadSuccess()
        /**
         * A display failure is reported through onRewardFailed.
         */
        fun notifyDisplayFailedStatic(v: InMobiInterstitialAdapter4) {
            v.onRewardFailed()
        }

        private fun notifyRewardedStatic(v: InMobiInterstitialAdapter4) {
            v.onRewardGranted()
        }

        private fun notifyDisplayedStatic(v: InMobiInterstitialAdapter4) {
            v.reportEvents()
        }

        private fun logEvent(v: InMobiInterstitialAdapter4, data: String) {
            v.logMessage(data)
        }

        private fun getData(v: InMobiInterstitialAdapter4) = v.adInfo

        fun getAd(v: InMobiInterstitialAdapter4): InMobiInterstitial? = v.interstitialAd
    }
}
