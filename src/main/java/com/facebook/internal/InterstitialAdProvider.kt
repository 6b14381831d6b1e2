package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdmobInterstitialProvider(data: AdInfo) : BaseInterstitialAdapter(data) {

    private var interstitialAd: InterstitialAd? = null
    private val adUnitId = adInfo.adId

    private val loadCallback = LoadCallback()
    private val fullScreenCallback = FullScreenListener()

    private inner class LoadCallback : InterstitialAdLoadCallback() {
        private fun onPaid(value: AdValue) {
            // valueMicros is divided by 1000, so 2500 micros becomes a cached price of 2.5.
            adInfo.cachePrice = (value.valueMicros / 1000.0)
            reportEvents()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            logMessage("onAdLoaded:")
            ad.apply {
                onPaidEventListener = OnPaidEventListener { onPaid(it) }
                responseInfo.loadedAdapterResponseInfo?.let {
                    // custom events report the first part of their instance name as the ad source
                    sourceTag = (
                        if ("Custom Event" == it.adSourceName) it.adSourceInstanceName.lowercase()
                            .split("_").first() else it.adSourceName.lowercase()
                    )
                }
            }
            // The ad is stored only after its paid listener is attached, so any ad that can be
            // shown already reports its price.
            interstitialAd = ad
            // This reports the price cached before this load, because the paid event for this ad
            // fires later.
            onBidSuccess(adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            adInfo.isNoFill = (error.code == AdRequest.ERROR_CODE_NO_FILL)
            cancelBidding()
            cancelLoad()
        }

    }

    private inner class FullScreenListener : FullScreenContentCallback() {
        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            logMessage("onAdFailedToShowFullScreenContent:$adError")
            cancelLoad()
        }

        /**
         * Impressions come from the paid event in LoadCallback, so nothing is notified here.
         */
        override fun onAdImpression() {

        }

        override fun onAdShowedFullScreenContent() {
        }
    }


    override fun startLoad() {
        dispatchState()
    }

    override fun startBidRequest() {
        runOnUiThread {
            // The previous ad's callback is cleared and the ad dropped before loading, so an older
            // ad can neither be shown nor send notifications once a new load starts.
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd = null
            InterstitialAd.load(
                appContext, placementId, AdmobAdapter2.buildAdRequest(), loadCallback
            )
        }
    }

    override val placementId: String
        get() = adUnitId

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // The full-screen callback is attached only when the ad is about to be shown.
            validateAndShow(interstitialAd, null, {
                it.fullScreenContentCallback = fullScreenCallback
                it.show(activity)
            }) {
                cancelLoad()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops a destroyed provider from receiving click or dismiss
        // notifications.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    override fun canBid(): Boolean {
        return true
    }
}
