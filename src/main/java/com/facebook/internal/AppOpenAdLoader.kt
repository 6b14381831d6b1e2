/*
 * Loads and shows an app-open ad through the Google Mobile Ads SDK, built on AbstractOpenAd.
 * startLoad clears the held ad and requests a new one on the UI thread. The load callback then
 * either stores the ad and its response id, or records whether the failure was a no-fill before
 * calling cancelLoad. onArgs later passes the stored ad to validateAndShow, which attaches the
 * full-screen callback and shows the ad in activity. The full-screen callback sends clicks,
 * impressions, dismissals and show failures back to the base class.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.calbetor.lib.base.kotlin.runOnUiThread

class AppOpenAdLoader(data: AdInfo) : AbstractOpenAd(data) {
    private var appOpenAd: AppOpenAd? = null
    override val placementId = adInfo.adId
    private val loadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) {
            logMessage("onAdLoaded:")
            appOpenAd = ad
            // creativeTag takes the response id of each successfully loaded ad.
            creativeTag = ad.responseInfo.responseId
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(e: LoadAdError) {
            logMessage("onAdFailedToLoad:code=" + e.code + ",msg=" + e.message)
            // Only ERROR_CODE_NO_FILL sets isNoFill to true; any other load error sets it to
            // false.
            adInfo.isNoFill = e.code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }
    }
    private val fullScreenCallback = AppOpenFullScreenCallback()

    public override fun startLoad() {
        runOnUiThread {
            // The previous ad is dropped first, so a show that arrives while the new request is
            // pending finds no ad rather than the old one.
            appOpenAd = null
            AppOpenAd.load(
                appContext,
                placementId,
                GoogleAdProvider.createAdRequest(),
                loadCallback
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appOpenAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(appOpenAd, show = {
                it.setFullScreenContentCallback(fullScreenCallback)
                it.show(activity)
            }) {
                cancelLoad()
            }
        }
    }

    inner class AppOpenFullScreenCallback : FullScreenContentCallback() {
        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            cancelLoad()
        }

        override fun onAdShowedFullScreenContent() {
            reportEvents()
        }
    }
}
