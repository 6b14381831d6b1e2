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

    /**
     * The slot id is the second segment of adId.
     */
    private val pangleSlotId: String = AdUtils.getSegment(adInfo.adId, 1)

    override fun getPlacementId() = pangleSlotId


    private var rewardedAd: PAGRewardedAd? = null

    /**
     * The ad is loaded by startBidRequest, so this only dispatches state.
     */
    override fun startLoad() {
        dispatchState()
    }

    override fun onBidResult(
        isWin: Boolean,
        price: Double?,
        message: String?
    ) {
        // Win or loss is reported only when an ad was loaded.
        rewardedAd.ifNotNullPostOnThreadPool {
            if (isWin) {
                win(price)
            } else {
                // A loss is reported with code "102" and an empty string.
                loss(price, "102", "")
            }
        }
    }

    override fun onArgs(args: Array<Any?>) {
        super.onArgs(args)
        runOnUiThread {
            AdUtils.validateAndShow(rewardedAd, null, {
                it.show(appActivity)
                notifyBidResult(true, adInfo.cachePrice)
            }, {
                // A failed show clears the reward and loaded state before cancelling.
                onPause2()
                cancelLoad()
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd = null
    }

    override fun onResume2() {
        super.onResume2()
        setRewarded(false)
        resetLoaded()
    }

    override fun onPause2() {
        super.onPause2()
        setRewarded(false)
        resetLoaded()
    }

    override fun startBidRequest() {
        // Drop the previous ad so a failed request leaves nothing to show.
        rewardedAd = null
        PAGRewardedAd.loadAd(getPlacementId(),  PAGRewardedRequest(), loadListener)
    }

    private val interactionListener = object : PAGRewardedAdInteractionListener {

        override fun onAdShowed() {
            // Interaction callbacks act only while isRewarded is true.
            if (isRewarded) {
                reportEvents()
            }
        }

        override fun onAdClicked() {
            if (isRewarded) {
                requestLoadOnce()
            }
        }

        override fun onUserEarnedReward(pagRewardItem: PAGRewardItem?) {
            if (isRewarded) {
                onResume2()
            }
        }

        override fun onUserEarnedRewardFail(errorCode: Int, errorMsg: String?) {
            if (isRewarded) {
                onPause2()
            }
        }

        override fun onAdDismissed() {
            if (isRewarded) {
                resetLoaded()
            }
        }
    }

    private val loadListener = object : PAGRewardedAdLoadListener {
        override fun onAdLoaded(ad: PAGRewardedAd) {
            logMessage("onAdLoaded:")
            ad.setAdInteractionListener(interactionListener)
            rewardedAd = ad
            // Fall back to the configured price when the ad carries none
            var price = ad.mediaExtraInfo["price"]?.toString()?.toDoubleOrNull()
            if (price == null) {
                price = adInfo.cachePrice
            }
            // For example, a "price" extra of "1.5" gives 1.5. A missing or unparseable value
            // gives cachePrice.
            onBidSuccess(price)
            handleLoadSuccess()
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            logMessage("onError:code=$errorCode,msg=$errorMsg")
            cancelBidding()
            cancelLoad()
        }

    }


}
