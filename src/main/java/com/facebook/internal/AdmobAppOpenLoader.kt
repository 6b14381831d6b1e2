package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdmobAppOpenLoader(data: AdInfo) : RewardVideoAdapter2(data) {
    private val adUnitId = adInfo.adId
    private var rewardedAd: RewardedAd? = null
    private val loadCallback = RewardedLoadCallback()
    private val fullScreenCallback = RewardedFullScreenCallback()

    override fun startLoad() {
        super.startLoad()
        // Load runs on the UI thread. The old ad's callback is detached first so its late events
        // can't reach this adapter once it is dropped.
        runOnUiThread {
            rewardedAd?.let {
                it.fullScreenContentCallback = null
            }
            rewardedAd = null
            RewardedAd.load(appContext, adUnitId, AdmobAdapter2.buildAdRequest(), loadCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // If no ad is held, the unavailable branch cancels the load and reports a reward
            // failure, so callers waiting on either outcome are released.
            validateAndShow(rewardedAd, show = {
                it.apply {
                    fullScreenContentCallback = fullScreenCallback
                    show(activity) {
                        // The reward is reported from the show callback, not from the full-screen
                        // callbacks below.
                        onRewardGranted()
                    }
                }
            }, error = {
                cancelLoad()
                onRewardFailed()
            })
        }
    }

    private inner class RewardedLoadCallback : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            cancelLoad()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            handleLoadSuccess()
            // The ad is stored only after a successful load. Until then rewardedAd stays null and
            // showing takes the unavailable branch.
            rewardedAd = ad
            // The response id becomes creativeTag so later failures can be traced to this response.
            creativeTag = ad.responseInfo.responseId
        }
    }

    private inner class RewardedFullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            logMessage("onAdFailedToShowFullScreenContent:$adError")
            cancelLoad()
            onRewardFailed()
        }

        override fun onAdShowedFullScreenContent() {
            reportEvents()
        }

        /**
         * Impressions are ignored; shown state comes from onAdShowedFullScreenContent.
         */
        override fun onAdImpression() {
        }

        override fun onAdClicked() {
            reportClickOnce()
        }
    }
}
