/*
 * Loads a Pangle rewarded ad for the ad unit ID in adId segment 1 and drives RewardVideoAdapter2
 * from the SDK's callbacks. startLoad calls the static PAGRewardedAd.loadAd with loadListener. On
 * success, interactionListener is attached to the ad, and the ad is stored in rewardedAd for
 * onArgs to show on the UI thread with the adapter's activity. Show, click, dismiss and reward
 * callbacks go through companion extension functions to base-class reporting methods. rewardedAd
 * is cleared at each load start and on destroy.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.calbetor.lib.base.kotlin.runOnUiThread

class PangleRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    private var rewardedAd: PAGRewardedAd? = null

    override fun startLoad() {
        // The base startLoad runs before the previous ad is dropped and the new request is sent.
        super.startLoad()
        rewardedAd = null
        val request = PAGRewardedRequest()
        PAGRewardedAd.loadAd(placementId, request, loadListener)
    }

    override val placementId: String
        get() = adUnitId

    private val adUnitId: String = adInfo.adId.segment(1)

    /**
     * Both listeners are created once per adapter and reused for every load.
     */
    private val loadListener  = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(ad: PAGRewardedAd) {
            logEvent("onAdLoaded:")
            // The interaction listener is attached before the ad is stored and success is
            // reported, so it is already in place when a show happens.
            ad.setAdInteractionListener(interactionListener)
            rewardedAd = ad
            notifyLoadSucceeded()
        }

        // Any code other than 20001 sets isNoFill to false.
        override fun onError(code: Int, message: String?) {
            logEvent("onError:code=$code,msg=$message")
            // error code 20001 is treated as no fill
            adInfo.isNoFill = code == 20001
            notifyLoadFailed()
        }
    }

    private val interactionListener = object : PAGRewardedAdInteractionListener {
        override fun onAdShowed() {
            notifyShowed()
        }

        override fun onAdClicked() {
            notifyClicked()
        }

        override fun onAdDismissed() {
            notifyDismissed()
        }

        // The reward item is ignored; any earned reward is reported the same way.
        override fun onUserEarnedReward(item: PAGRewardItem?) {
            notifyRewarded()
        }

        // The failure code and message are dropped, and only the fact of failure is reported.
        override fun onUserEarnedRewardFail(code: Int, message: String?) {
            notifyRewardFailed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd = null
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // Only a show block is supplied here, and it uses the adapter's current activity.
            validateAndShow(rewardedAd,
                show = {
                    it.show(activity)
                }
            ) {
                // The fallback reports the reward failure first and then cancels the load.
                notifyRewardFailed()
                notifyLoadFailed()
            }
        }
    }

    /**
     * Unlike logEvent, these extensions are public, so code holding a PangleRewardedAdapter can
     * trigger the same reports.
     */
    companion object {
        fun PangleRewardedAdapter.notifyShowed() {
            reportEvents()
        }

        fun PangleRewardedAdapter.notifyRewarded() {
            // An earned reward maps to onRewardGranted, and a reward failure maps to onRewardFailed.
            this.onRewardGranted()
        }

        fun PangleRewardedAdapter.notifyRewardFailed() {
            onRewardFailed()
        }

        fun PangleRewardedAdapter.notifyLoadSucceeded() {
            handleLoadSuccess()
        }

        fun PangleRewardedAdapter.notifyLoadFailed() {
            cancelLoad()
        }

        /**
         * Dismissal resets the loaded state, and a click calls reportClickOnce.
         */
        fun PangleRewardedAdapter.notifyDismissed() {
            resetLoaded()
        }

        fun PangleRewardedAdapter.notifyClicked() {
            reportClickOnce()
        }

        private fun PangleRewardedAdapter.logEvent(message: String) {
            logMessage(message)
        }
    }
}
