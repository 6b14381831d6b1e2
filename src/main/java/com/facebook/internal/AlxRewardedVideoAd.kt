/*
 * Wraps an AlxRewardVideoAD as a rewarded-video adapter. startLoad creates the SDK object once and
 * loads it with the shared listener, whose callbacks map SDK events onto the base class's
 * load-success, cancel, reset, impression, click and reward hooks. isLoaded needs both the base
 * state and the SDK's isReady. onArgs shows the ad on the UI thread once ReadyCheck passes, and
 * onDestroy releases the SDK object so that a later startLoad builds a new one.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxRewardVideoAD
import com.rixengine.api.AlxRewardVideoADListener

class AlxRewardedVideoAd(data: AdInfo) : RewardVideoAdapter2(data) {
    /**
     * Taken from adId through segment(3) and returned as placementId for every load.
     */
    private val slotId = adInfo.adId.segment(3)
    var rewardedVideoAd: AlxRewardVideoAD? = null
    override val placementId: String get() = slotId


    override fun startLoad() {
        super.startLoad()
        // The SDK object is reused across loads; one is created only on the first load after
        // construction or after onDestroy.
        if (rewardedVideoAd == null) {
            rewardedVideoAd = AlxRewardVideoAD()
        }
        rewardedVideoAd?.load(appContext, placementId, rewardVideoListener)
    }

    override fun isLoaded(): Boolean {
        // A true base state is not enough: the SDK object must also exist and report isReady, so a
        // null rewardedVideoAd gives false.
        return super.isLoaded() && rewardedVideoAd?.isReady == true
    }

    /**
     * This property is initialized during construction, so it is set before any startLoad call can
     * pass it to load.
     */
    private val rewardVideoListener = object : AlxRewardVideoADListener {
        override fun onRewardedVideoAdLoaded(ad: AlxRewardVideoAD?) {
            logMessage("onRewardedVideoAdLoaded:")
            handleLoadSuccess()
        }

        override fun onRewardedVideoAdFailed(ad: AlxRewardVideoAD?, code: Int, message: String?) {
            logMessage("onRewardedVideoAdFailed:code=$code,msg=$message")
            cancelLoad()
        }

        override fun onRewardedVideoAdClosed(ad: AlxRewardVideoAD?) {
            // Closing calls resetLoaded, so the next show needs a fresh load.
            resetLoaded()
        }

        override fun onRewardedVideoAdPlayStart(ad: AlxRewardVideoAD?) {
            reportEvents()
        }

        override fun onRewardedVideoAdPlayEnd(ad: AlxRewardVideoAD?) {}
        override fun onRewardedVideoAdPlayFailed(ad: AlxRewardVideoAD?, code: Int, message: String?) {
            // A playback failure is handled like a failed readiness check: the load is cancelled
            // and onRewardFailed is called.
            cancelLoad()
            onRewardFailed()
        }

        override fun onRewardedVideoAdPlayClicked(ad: AlxRewardVideoAD?) {
            reportClickOnce()
        }

        override fun onReward(ad: AlxRewardVideoAD?) {
            // onRewardGranted runs only when the reward is granted.
            onRewardGranted()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
    }

    /**
     * Passed to validateAndShow in onArgs as the readiness test for the SDK object.
     */
    object ReadyCheck : Function1<AlxRewardVideoAD, Boolean> {
        override fun invoke(rewardVideo: AlxRewardVideoAD): Boolean {
            return rewardVideo.isReady
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The show runs on the UI thread. If the ad is missing or not ready, the load is cancelled
        // and onRewardFailed is called.
        runOnUiThread {
            validateAndShow(
                rewardedVideoAd,
                ReadyCheck,
                {
                    it.showVideo(activity)
                },
                {
                    cancelLoad()
                    onRewardFailed()
                })
        }
    }
}
