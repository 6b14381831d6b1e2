/*
 * Loads and shows an AdMob interstitial through the base interstitial adapter's load and show
 * hooks. startLoad drops any kept ad and requests a new one on the UI thread. The load callback
 * then either keeps the ad and reports success, or records whether the failure was a no-fill and
 * cancels. onArgs later shows the kept ad with the full-screen callback attached. That callback
 * reports events on show, resets on dismiss and cancels when the ad fails to show.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdMobInterstitialAd(data: AdInfo) : BaseInterstitialAdapter(data) {

    override val placementId: String = adInfo.adId

    private var interstitialAd: InterstitialAd? = null

    private val loadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            logMessage("onAdLoaded:")
            interstitialAd = ad
            // creativeTag is set before handleLoadSuccess, so it is already in place when success
            // is handled.
            creativeTag = ad.responseInfo.responseId
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            // Only the no-fill code sets the flag to true; any other load error sets it back to
            // false.
            adInfo.isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }
    }


    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            reportEvents()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            cancelLoad()
        }

        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdImpression() {}

        override fun onAdClicked() {
            reportClickOnce()
        }
    }


    override fun startLoad() {
        runOnUiThread {
            // The old ad's callback is detached before the ad is dropped, so its events no longer
            // reach this adapter.
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd = null
            InterstitialAd.load(
                activity,
                placementId,
                AdmobAdapter2.buildAdRequest(),
                loadCallback
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // The full-screen callback is attached only at show time, so show, dismiss and click
            // events come only from an ad this adapter actually shows. If validation fails, the
            // load is cancelled instead.
            validateAndShow(
                interstitialAd,
                show = {
                    it.fullScreenContentCallback = fullScreenCallback
                    it.show(activity)
                },
                error = {
                    cancelLoad()
                })
        }
    }
}
