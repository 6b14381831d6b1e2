/*
 * Wraps a Pangle rewarded ad in the reward-video flow, loading it during the bid request. The load
 * listener stores the ad, attaches the interaction listener, reports a price and marks the load as
 * successful. onArgs shows the ad on the UI thread and reports a win at cachePrice. onBidResult
 * sends the win or loss with its price to the ad in the background. Every interaction callback
 * acts only while rewarded is set.
 */
package com.facebook.internal

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import com.calbetor.lib.base.kotlin.runOnUiThread


class RewardedAdAdapter2(data: AdInfo) :
    RewardVideoAdapter2(data) {

    override fun canBid() = true

    private val pangleSlotId: String = adInfo.adId.segment(1)

    override val placementId get() = pangleSlotId


    private var rewardedAd: PAGRewardedAd? = null

    override fun startLoad() {
        dispatchState()
    }

    override fun onBidResult(
        isWin: Boolean,
        price: Double?,
        message: String?
    ) {
        runInBackground(rewardedAd) {
            if (isWin) {
                // The price may be null and is passed to the SDK unchanged.
                it.win(price)
            } else {
                it.loss(price, "102", "")
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        runOnUiThread {
            // No ready check is passed; the first branch shows the ad on the current activity, and
            // the second reports a failed reward and cancels the load.
            validateAndShow(rewardedAd, null, {
                it.show(activity)
                notifyBidResult(true, adInfo.cachePrice)
            }, {
                onRewardFailed()
                cancelLoad()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd = null
    }

    // resetLoaded calls onRewardGranted/onRewardFailed again, so only a pending reward is reset.
    override fun onRewardGranted() {
        super.onRewardGranted()
        // The flag is cleared before resetLoaded, so the nested call returns early and the loaded
        // state is reset only once.
        if (!rewarded) return
        rewarded = false
        resetLoaded()
    }

    override fun onRewardFailed() {
        super.onRewardFailed()
        if (!rewarded) return
        rewarded = false
        resetLoaded()
    }

    override fun startBidRequest() {
        // Drops the previous ad, so until onAdLoaded runs there is no ad to show or to notify of
        // bid results.
        rewardedAd = null
        PAGRewardedAd.loadAd(placementId,  PAGRewardedRequest(), loadListener)
    }

    private val interactionListener = object : PAGRewardedAdInteractionListener {

        override fun onAdShowed() {
            if (rewarded) {
                reportEvents()
            }
        }

        override fun onAdClicked() {
            if (rewarded) {
                reportClickOnce()
            }
        }

        override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
            if (rewarded) {
                onRewardGranted()
            }
        }

        override fun onUserEarnedRewardFail(errorCode: Int, errorMsg: String?) {
            if (rewarded) {
                onRewardFailed()
            }
        }

        override fun onAdDismissed() {
            if (rewarded) {
                resetLoaded()
            }
        }
    }

    private val loadListener = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(ad: PAGRewardedAd) {
            logMessage("onAdLoaded:")
            // The listener is attached before the ad is stored and reported, so any later show
            // already has it.
            ad.setAdInteractionListener(interactionListener)
            rewardedAd = ad
            // Fall back to the configured price when the ad carries none
            var price = ad.mediaExtraInfo["price"]?.toString()?.toDoubleOrNull()
            // For example, an extra price of "1.5" gives 1.5, while a missing or non-numeric value
            // such as "n/a" falls back to cachePrice.
            if (price == null) {
                price = adInfo.cachePrice
            }
            onBidSuccess(price)
            handleLoadSuccess()
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            logMessage("onError:code=$errorCode,msg=$errorMsg")
            // Both bidding and loading are cancelled, because here the load is the bid.
            cancelBidding()
            cancelLoad()
        }

    }


}
