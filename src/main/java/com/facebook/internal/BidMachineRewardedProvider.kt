/*
 * Runs BidMachine rewarded video as an adapter: startBidRequest sets the ad's ecpm as price floor,
 * builds a request and loads a RewardedAd. The listener feeds the auction price and the load
 * result back to the base adapter. startLoad only republishes state, because the ad already loads
 * during bidding. onArgs shows the ad when canShow holds, and onBidResult tells the request
 * whether it won or lost, through runInBackground.
 */
package com.facebook.internal

import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

class BidMachineRewardedProvider(adInfo: AdInfo) : RewardVideoAdapter2(adInfo) {

    private var rewardedAd: RewardedAd? = null
    private var rewardedRequest: RewardedRequest? = null

    /**
     * The placement id is the second segment (index 1) of adId.
     */
    override val placementId: String get() = adInfo.adId.segment(1)

    override fun startBidRequest() {
        // The earlier request and ad are destroyed before they are replaced, so a repeated bid
        // does not leave an old instance loading with the same listener.
        rewardedRequest?.destroy()
        rewardedRequest = RewardedRequest.Builder().setPriceFloorParams(
            PriceFloorParams().addPriceFloor(adInfo.ecpm)
        ).setPlacementId(placementId).build()
        rewardedAd?.destroy()
        rewardedAd = RewardedAd(appContext).also {
            it.setListener(listener)
            it.load(rewardedRequest)
        }
    }

    override fun startLoad() {
        dispatchState()
    }

    override fun isLoaded(): Boolean {
        // The base loaded flag and the SDK's canShow must both hold.
        return super.isLoaded() && rewardedAd?.canShow() == true
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        // If the check fails, reward failure is reported and the load is cancelled, so a failed
        // show does not leave the adapter counted as loaded.
        validateAndShow(rewardedAd, CanShowChecker, {
            it.show()
            notifyBidResult(true)
        }, {
            onRewardFailed()
            cancelLoad()
        })
    }

    override fun onBidResult(
        result: Boolean,
        ecpm: Double?,
        winBidder: String?,
    ) {
        runInBackground(rewardedRequest) {
            if (result) it.notifyMediationWin()
            else it.notifyMediationLoss(winBidder, ecpm)
        }
    }

    override fun canBid(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedRequest?.destroy()
        rewardedRequest = null
        rewardedAd?.destroy()
        rewardedAd = null
    }

    private val listener = object : RewardedListener {
        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            creativeTag = ad.auctionResult?.creativeId
            // The auction price is used when present. cachePrice is the fallback.
            onBidSuccess(ad.auctionResult?.price ?: adInfo.cachePrice)
            handleLoadSuccess()
        }

        override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
            logMessage("onAdLoadFailed:code=" + error.code + ",msg=" + error.message)
            // Only error code 103 marks no fill. Any other error sets isNoFill back to false.
            adInfo.isNoFill = error.code == 103
            cancelBidding()
            cancelLoad()
        }

        override fun onAdImpression(ad: RewardedAd) {
            reportEvents()
        }

        override fun onAdRewarded(ad: RewardedAd) {
            onRewardGranted()
        }

        override fun onAdExpired(ad: RewardedAd) {
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            // The loaded state is cleared on close, so isLoaded stays false until the next load.
            resetLoaded()
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
        }

        override fun onAdClicked(ad: RewardedAd) {
            reportClickOnce()
        }
    }

    private object CanShowChecker : (RewardedAd) -> Boolean {

        override fun invoke(value: RewardedAd): Boolean {
            return value.canShow()
        }
    }
}
