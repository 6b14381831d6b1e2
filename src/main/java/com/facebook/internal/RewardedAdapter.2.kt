package com.facebook.internal

import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

internal class RewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    private val adPlacementId: String = getAdInfo().adId.segment(1)

    private var rewardedRequest: RewardedRequest? = null
    private var rewardedAd: RewardedAd? = null

    private val rewardedListener = object : RewardedListener {
        override fun onAdRewarded(ad: RewardedAd) {
            notifyRewarded()
        }

        override fun onAdClicked(ad: RewardedAd) {
            notifyClicked()
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            notifyClosed()
        }

        override fun onAdExpired(ad: RewardedAd) {
        }

        override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
            logEvent("onAdLoadFailed:code=${error.code},msg=${error.message}")
            getAdInfo().noFill = error.code == 103
            notifyFailed()
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            notifyFailed()
        }

        override fun onAdImpression(ad: RewardedAd) {
            notifyImpression()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            logEvent("onAdLoaded:")
            logCreativeId(ad.auctionResult?.creativeId)
            notifyLoaded()
        }
    }

    override fun startLoad() {
        super.startLoad()

        rewardedRequest?.destroy()
        rewardedAd?.destroy()

        rewardedRequest = RewardedRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(getAdInfo().ecpm))
            .setPlacementId(getPlacementId())
            .build()

        RewardedAd(context).apply {
            setListener(rewardedListener)
            rewardedAd = this
            load(rewardedRequest)
        }
    }

    override fun getPlacementId(): String = adPlacementId

    override fun isLoaded(): Boolean = super.isLoaded() && rewardedAd?.canShow() == true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            rewardedAd,
            check = { it.canShow() },
            show = { it.show() },
            error = {
                notifyShowRequested()
                notifyFailed()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        rewardedRequest?.destroy()
        rewardedRequest = null
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
