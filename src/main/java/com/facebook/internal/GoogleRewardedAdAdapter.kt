/*
 * Loads and shows an AdMob rewarded ad. startLoad requests a RewardedAd on the UI thread.
 * loadCallback either stores the ad and its response id, or records whether the failure was a
 * no-fill and cancels. onArgs shows the stored ad with fullScreenCallback attached and grants the
 * reward from the show listener. The full-screen callback calls reportEvents when the ad is shown
 * and resetLoaded when it is dismissed, and fails the reward and cancels when showing fails.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class GoogleRewardedAdAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    override val placementId: String = data.adId
    private var rewardedAd: RewardedAd? = null


    private inner class FullScreenCallback : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            reportEvents()
        }

        override fun onAdDismissedFullScreenContent() {
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            onRewardFailed()
            cancelLoad()
        }

        override fun onAdClicked() {
            reportClickOnce()
        }
    }

    override fun startLoad() {
        super.startLoad()
        runOnUiThread {
            // Cleared before the request so that a failed load leaves no older ad for onArgs to
            // show.
            rewardedAd = null
            RewardedAd.load(
                appContext, placementId, GoogleAdProvider.createAdRequest(), loadCallback
            )
        }
    }

    private val loadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:code=${error.code},msg=${error.message}")
            // isNoFill becomes true only for the no-fill error code; any other error sets it to
            // false.
            adInfo.isNoFill = error.code == AdRequest.ERROR_CODE_NO_FILL
            cancelLoad()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            rewardedAd = ad
            creativeTag = ad.responseInfo.responseId
            handleLoadSuccess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd = null

    }

    private val fullScreenCallback = FullScreenCallback()
    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // No extra validity check is passed, so only whether rewardedAd exists decides between
            // showing it and failing the reward.
            validateAndShow(rewardedAd, null, {
                it.fullScreenContentCallback = fullScreenCallback
                // onRewardGranted runs from the earned-reward listener passed to show, not when
                // the ad is dismissed.
                it.show(activity) {
                    onRewardGranted()
                }
            }, {
                onRewardFailed()
                cancelLoad()
            })
        }
    }

}
