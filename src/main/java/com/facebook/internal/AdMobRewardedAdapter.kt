/*
 * Wraps an AdMob rewarded ad as a rewarded-video adapter that can bid. Bidding drives loading.
 * startBidRequest drops any previous ad and requests a new one. The load callback stores the ad
 * and records its source tag, then reports bid success before load success. onArgs later shows the
 * stored ad on the UI thread with the full-screen callback attached, and clicks, dismissal, show
 * failure and the reward go back to the base class.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.calbetor.lib.base.kotlin.runOnUiThread

class AdMobRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    private var rewardedAd: RewardedAd? = null
    private val adUnitId: String = adInfo.adId

    override fun canBid(): Boolean = true

    override val placementId: String get() = adUnitId

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the callback before dropping the ad stops it from calling back into this
        // destroyed adapter.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            validateAndShow(rewardedAd, null, { ad ->
                ad.fullScreenContentCallback=fullScreenCallback
                // The reward callback, not dismissal, triggers onRewardGranted().
                ad.show(activity) { onRewardGranted() }
            }, {
                // When the ad cannot be shown, the load is cancelled and the reward is reported as
                // failed, the same pair used by onAdFailedToShowFullScreenContent.
                cancelLoad()
                onRewardFailed()
            })
        }
    }

    override fun startLoad() {
        // Loading happens through startBidRequest, so this only dispatches the current state.
        dispatchState()
    }

    override fun startBidRequest() {
        runOnUiThread {
            // The previous ad and its callback are cleared first, so a show during the new request
            // finds no stale ad.
            rewardedAd?.fullScreenContentCallback = null
            rewardedAd = null
            RewardedAd.load(
                appContext,
                placementId,
                AdmobAdapter2.buildAdRequest(),
                loadCallback
            )
        }
    }

    private val loadCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            ad.setOnPaidEventListener { adValue ->
                adInfo.cachePrice= adValue.valueMicros / 1000.0
                reportEvents()
            }
            val loadedAdapterResponseInfo = ad.responseInfo.loadedAdapterResponseInfo
            if (loadedAdapterResponseInfo != null) {
                // Custom events are tagged by the first underscore-separated part of the instance
                // name, so "Foo_Bar" becomes "foo", while other sources use their lowercased name.
                // Without loaded adapter info, sourceTag keeps its old value.
                sourceTag = if ("Custom Event" == loadedAdapterResponseInfo.adSourceName){
                    loadedAdapterResponseInfo.adSourceInstanceName.lowercase().split("_").first()
                }else{
                    loadedAdapterResponseInfo.adSourceName.lowercase()
                }
            }
            rewardedAd = ad
            onBidSuccess(adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            logMessage("onAdFailedToLoad:$error")
            // A failed load ends both the bid and the load.
            cancelBidding()
            cancelLoad()
        }
    }

    private val fullScreenCallback = FullScreenCallback()
    private inner class FullScreenCallback : FullScreenContentCallback() {
        override fun onAdClicked() {
            reportClickOnce()
        }

        override fun onAdDismissedFullScreenContent() {
            // Dismissal only resets the loaded state, because the reward was already granted by
            // the show callback.
            resetLoaded()
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            logMessage("onAdFailedToShowFullScreenContent:$error")
            cancelLoad()
            onRewardFailed()
        }

        override fun onAdImpression() {}

        override fun onAdShowedFullScreenContent() {}

    }
}
