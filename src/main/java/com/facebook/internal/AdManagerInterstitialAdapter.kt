/*
 * Loads and shows a Google Ad Manager interstitial for the shared interstitial base class.
 * startLoad drops any earlier ad and requests a new one on the UI thread. The load callback then
 * either stores the ad, keeps its response id as the creative tag and signals success, or flags
 * no-fill and cancels. onArgs later shows the stored ad with the full-screen callback attached,
 * and that callback feeds clicks, impressions, dismissal and show failures back into the base
 * class.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdManagerInterstitialAdapter(
    data: AdInfo
) : BaseInterstitialAdapter(data) {
    private var interstitialAd: AdManagerInterstitialAd? = null
    override fun startLoad() {
        runOnUiThread {
            // Cleared before the request so that, if this load fails, an ad from an earlier load
            // cannot be shown.
            interstitialAd = null
            AdManagerInterstitialAd.load(
                appContext,
                placementId,
                GoogleAdProvider.createAdRequest(),
                loadCallback
            )
        }
    }
    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(interstitialAd, show = {
                it.fullScreenContentCallback = fullScreenCallback
                it.show(activity)
            }) { cancelLoad() }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        interstitialAd = null
    }
    /**
     * Created once and attached to every ad that is shown.
     */
    private val fullScreenCallback = FullScreenCallback()
    private val loadCallback = object : AdManagerInterstitialAdLoadCallback() {
        override fun onAdLoaded(p0: AdManagerInterstitialAd) {
            logMessage("onAdLoaded:")
            interstitialAd = p0
            creativeTag = p0.responseInfo.responseId
            handleLoadSuccess()
        }
        override fun onAdFailedToLoad(p0: LoadAdError) {
            logMessage("onAdFailedToLoad:code=${p0.code},msg=${p0.message}")
            // Only the SDK's no-fill code marks the slot as no-fill; any other error just cancels
            // the load.
            adInfo.isNoFill = p0.code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }
    }

    inner class FullScreenCallback : FullScreenContentCallback() {

        override fun onAdClicked() {
            reportClickOnce()
        }

        /**
         * Dismissal clears the loaded state, so the next show needs a fresh load.
         */
        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            cancelLoad()
        }

        override fun onAdShowedFullScreenContent() {
            reportEvents()
        }
    }
}
