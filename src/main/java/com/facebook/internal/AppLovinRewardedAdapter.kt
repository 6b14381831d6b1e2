/*
 * Adapts an AppLovin incentivized interstitial to the RewardVideoAdapter2 lifecycle. startLoad
 * creates an ad object for placementId and preloads it, and the load listener reports success or
 * cancels the load. onArgs shows the ad through four listeners: playback end becomes reward
 * granted or failed, display reports events, hide resets the loaded state, and a click reports
 * once. Readiness needs both the base state and the SDK's own flag.
 */
package com.facebook.internal

import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk

class AppLovinRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    val adUnitId = adInfo.adId.segment(1)
    private val loadListener = LoadCallback()
    private val rewardListener = RewardCallback()
    private val playbackListener = PlaybackCallback()
    private val displayListener = DisplayCallback()
    private val clickListener = AppLovinAdClickListener { ad -> handleClick(ad) }

    private var incentivizedAd: AppLovinIncentivizedInterstitial? = null


    override fun startLoad() {
        super.startLoad()
        // A new interstitial is created on every load and replaces any previous one held in
        // incentivizedAd.
        incentivizedAd = AppLovinIncentivizedInterstitial.create(
            placementId,
            AppLovinSdk.getInstance(appContext)
        )
        incentivizedAd?.preload(loadListener)
    }

    override val placementId: String get() {
        return adUnitId
    }

    override fun isLoaded(): Boolean {
        // The base state alone is not enough; if the SDK reports the ad not ready, this returns
        // false.
        return super.isLoaded() && incentivizedAd?.isAdReadyToDisplay == true
    }

    override fun onDestroy() {
        super.onDestroy()
        incentivizedAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The target, a readiness check, the show action and the failure action are passed in that
        // order; the failure action reports a reward failure before cancelling the load.
        validateAndShow(incentivizedAd, { it.isAdReadyToDisplay }, {
            it.show(appContext, rewardListener, playbackListener, displayListener, clickListener)
        }, {
            onRewardFailed()
            cancelLoad()
        })
    }

    private inner class LoadCallback : AppLovinAdLoadListener {
        override fun adReceived(ad: AppLovinAd?) {
            logMessage("adReceived:")
            handleLoadSuccess()
        }

        override fun failedToReceiveAd(error: Int) {
            logMessage("failedToReceiveAd:error=$error")
            // This runs on every failure, so isNoFill is overwritten each time: true only when the
            // code equals 204, false for any other code.
            adInfo.isNoFill = error == 204
            cancelLoad()
        }
    }

    private inner class RewardCallback : AppLovinAdRewardListener {
        override fun userRewardVerified(ad: AppLovinAd?, response: MutableMap<String, String>?) {
        }

        override fun userOverQuota(ad: AppLovinAd?, response: MutableMap<String, String>?) {
        }

        /**
         * A rejected reward only cancels the load, while a failed validation request only reports
         * a reward failure.
         */
        override fun userRewardRejected(ad: AppLovinAd?, response: MutableMap<String, String>?) {
            cancelLoad()
        }

        override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {
            onRewardFailed()
        }
    }

    private inner class PlaybackCallback : AppLovinAdVideoPlaybackListener {
        override fun videoPlaybackBegan(ad: AppLovinAd?) {
        }

        override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
            // The reward depends only on fullyWatched, not on percentViewed; for example, 95.0
            // viewed with fullyWatched false still calls onRewardFailed.
            if (fullyWatched) {
                onRewardGranted()
            } else {
                onRewardFailed()
            }
        }
    }

    private inner class DisplayCallback : AppLovinAdDisplayListener {
        override fun adDisplayed(ad: AppLovinAd?) {
            reportEvents()
        }

        override fun adHidden(ad: AppLovinAd?) {
            // Closing the ad clears the loaded state, so another load is needed before the next
            // show.
            resetLoaded()
        }
    }

    private fun handleClick(ad: AppLovinAd?) {
        reportClickOnce()
    }
}
