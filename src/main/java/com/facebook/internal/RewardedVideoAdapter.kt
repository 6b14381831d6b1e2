/*
 * Runs a reward-video ad from the rixengine SDK as a bidding participant, with its slot taken from
 * segment 3 of adId. startBidRequest creates the AlxRewardVideoAD once and reuses it for later
 * bids, while startLoad only calls dispatchState. Listener callbacks report price and success,
 * impressions, clicks and rewards to the base adapter. Every failure path cancels the load.
 */
package com.facebook.internal

import com.calbetor.lib.base.kotlin.runOnUiThread
import com.rixengine.api.AlxRewardVideoAD
import com.rixengine.api.AlxRewardVideoADListener

class RewardedVideoAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    private val slotId : String = data.adId.segment(3)
    private var rewardVideoAd : AlxRewardVideoAD? = null
    override val placementId: String get() = slotId

    override fun canBid() = true
    override fun startBidRequest() {
        // Created only when absent, so repeated bids load again on the same object until onDestroy
        // clears it.
        if (rewardVideoAd == null) {
            rewardVideoAd = AlxRewardVideoAD()
        }
        rewardVideoAd?.load(appContext, placementId, listener)
    }
    override fun startLoad() {
        dispatchState()
    }
    /**
     * Needs both the base flag and the SDK's isReady.
     */
    override fun isLoaded(): Boolean = super.isLoaded() && rewardVideoAd?.isReady == true
    override fun onDestroy() {
        super.onDestroy()
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }
    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // The show runs on the UI thread. The trailing block calls cancelLoad and onRewardFailed, the
        // same pair used when playback fails.
        runOnUiThread {
            validateAndShow(rewardVideoAd, { it.isReady }, { it.showVideo(activity) }) {
                cancelLoad()
                onRewardFailed()
            }
        }
    }
    private val listener : AlxRewardVideoADListener = object : AlxRewardVideoADListener {
        override fun onRewardedVideoAdLoaded(ad: AlxRewardVideoAD) {
            logMessage("onRewardedVideoAdLoaded:")
            // The price is read from the stored ad rather than the callback argument, and falls
            // back to adInfo.cachePrice when it is null.
            onBidSuccess(rewardVideoAd?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }
        override fun onReward(ad: AlxRewardVideoAD) {
            // This pairs with the onRewardFailed calls on the failure paths.
            onRewardGranted()
        }
        override fun onRewardedVideoAdPlayClicked(ad: AlxRewardVideoAD) {
            reportClickOnce()
        }
        override fun onRewardedVideoAdPlayStart(ad: AlxRewardVideoAD) {
            reportEvents()
        }
        override fun onRewardedVideoAdPlayEnd(ad: AlxRewardVideoAD) {

        }
        override fun onRewardedVideoAdClosed(ad: AlxRewardVideoAD) {
            resetLoaded()
        }
        override fun onRewardedVideoAdPlayFailed(ad: AlxRewardVideoAD, code: Int, msg: String?) {
            cancelLoad()
            onRewardFailed()
        }
        override fun onRewardedVideoAdFailed(ad: AlxRewardVideoAD, code: Int, msg: String?) {
            logMessage("onRewardedVideoAdFailed:code=$code,msg=$msg")
            // Unlike a playback failure, a load failure cancels bidding and does not call
            // onRewardFailed, and isNoFill is left untouched.
            cancelBidding()
            cancelLoad()
        }
    }
}
