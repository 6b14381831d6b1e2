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
        // can't reach this adapter's notifications once it is dropped.
        runOnUiThread {
            rewardedAd?.let {
                it.fullScreenContentCallback = null
            }
            rewardedAd = null
            RewardedAd.load(appContext, adUnitId, AdmobAdapter2.helper.adRequest(), loadCallback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    override fun onArgs(args: Array<out Any>) {
        super.onArgs(args)
        runOnUiThread {
            // If no ad is held, the unavailable branch reports both a general failure and a reward
            // failure, so callers waiting on either outcome are released.
            AdUtils.validateAndShow(rewardedAd, onShow = {
                it.apply {
                    fullScreenContentCallback = fullScreenCallback
                    show(activity) {
                        // The reward is reported from the show callback, not from the full-screen
                        // callbacks below.
                        notifyRewarded()
                    }
                }
            }, onUnavailable = {
                notifyFailed()
                notifyRewardFailed()
            })
        }
    }

    private inner class RewardedLoadCallback : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            notifyFailed()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            notifyLoaded()
            // The ad is stored only after a successful load. Until then rewardedAd stays null and
            // showing takes the unavailable branch.
            rewardedAd = ad
            // The response id becomes errorTag so later failures can be traced to this response.
            errorTag = ad.responseInfo.responseId
        }
    }

    private inner class RewardedFullScreenCallback : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            notifyClosed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            logMessage("onAdFailedToShowFullScreenContent:$adError")
            notifyFailed()
            notifyRewardFailed()
        }

        override fun onAdShowedFullScreenContent() {
            notifyShown()
        }

        /**
         * Impressions are ignored; shown state comes from onAdShowedFullScreenContent.
         */
        override fun onAdImpression() {
        }

        override fun onAdClicked() {
            notifyClicked()
        }
    }
}
