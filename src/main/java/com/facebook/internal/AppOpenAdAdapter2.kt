/*
 * Adapts an AdMob app-open ad to the AbstractOpenAd bidding flow. startBidRequest clears any held
 * ad and loads a new one. On success, loadCallback stores the ad, its source tag and its price,
 * then reports both a bid and a load. startLoad only re-dispatches the current state, because
 * loading already happened during bidding. onArgs shows the held ad through validateAndShow and
 * attaches fullScreenContentCallback just before show, so a dismissal resets the loaded state and
 * clicks are reported.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.calbetor.lib.base.kotlin.runOnUiThread
import java.util.Locale

/**
 * AdMob的开屏广告.
 */
class AppOpenAdAdapter2(data: AdInfo) : AbstractOpenAd(data) {
    private var appOpenAd: AppOpenAd? = null
    private val adUnitId = adInfo.adId

    //region --- AppOpen的回调 ---
    private val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            logMessage("onAdLoaded:")
            ad.onPaidEventListener = OnPaidEventListener {
                // valueMicros is divided by 1000, so 2500 micros becomes 2.5. This runs on a paid
                // event, later than onAdLoaded, so it overwrites cachePrice and reports events
                // again.
                adInfo.cachePrice = it.valueMicros / 1000.0
                reportEvents()
            }

            val responseInfo = ad.responseInfo.loadedAdapterResponseInfo
            if (responseInfo != null) {
                // Custom-event sources are tagged by the first underscore-separated piece of the
                // lowercased instance name, so "Pangle_Open_1" gives "pangle". Other sources use
                // the lowercased source name.
                sourceTag = if ("Custom Event" == responseInfo.adSourceName) {
                    responseInfo.adSourceInstanceName.lowercase(Locale.ROOT).split("_").first()
                } else {
                    responseInfo.adSourceName.lowercase(Locale.ROOT)
                }
            }
            appOpenAd = ad
            onBidSuccess(adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            logMessage("onAdFailedToLoad:$loadAdError")
            cancelBidding()
            cancelLoad()
        }
    }

    private inner class AppOpenFullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            logMessage("onAdFailedToShowFullScreenContent:$adError")
            cancelLoad()
        }

        override fun onAdShowedFullScreenContent() {
        }

        override fun onAdImpression() {

        }

        override fun onAdClicked() {
            reportClickOnce()
        }
    }

    private val fullScreenCallback = AppOpenFullScreenCallback()

    //endregion
    override fun startBidRequest() {
        runOnUiThread {
            // The old callback is detached before the ad is dropped, so events from a stale ad no
            // longer reach this adapter.
            appOpenAd?.fullScreenContentCallback = null
            appOpenAd = null
            AppOpenAd.load(
                appContext, placementId,
                AdmobAdapter2.buildAdRequest(),
                loadCallback
            )
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override val placementId get() = adUnitId
    override fun onDestroy() {
        super.onDestroy()
        appOpenAd?.fullScreenContentCallback = null
        appOpenAd = null
    }

    override fun onArgs(data: Array<out Any?>) {
        super.onArgs(data)
        runOnUiThread {
            validateAndShow(appOpenAd, show = {
                it.fullScreenContentCallback = fullScreenCallback
                it.show(activity)
            }, error = {
                cancelLoad()

            })

        }
    }

    override fun canBid() = true
}
