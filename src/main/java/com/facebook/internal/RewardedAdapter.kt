package com.facebook.internal

import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

class RewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    protected val adUnitId: String = data.getAdId()

    private var rewardedRequest: RewardedRequest? = null
    private var rewardedAd: RewardedAd? = null

    protected val rewardedListener = object : RewardedListener {
        override fun onAdLoadFailed(
            ads: RewardedAd,
            error: BMError
        ) {
            logMessage("onAdLoadFailed:code=${(error).code},msg=${(error).message}")


            // Reports the loss to the auction with the cached price before this load ends.
            rewardedRequest?.notifyMediationLoss("applovin",getAdInfo().cachePrice)

            cancelLoad()
        }

        override fun onAdShowFailed(
            ads: RewardedAd,
            error: BMError
        ) {
            cancelLoad()
            onPause2()
        }

        override fun onAdImpression(
            ads: RewardedAd
        ) {
            reportEvents()
        }

        override fun onAdLoaded(ads: RewardedAd) {
            logMessage("onAdLoaded:")

            setErrorTag(ads.auctionResult?.creativeId)
            // Keeps the previous ecpm when no auction price comes back. The value then becomes the
            // price floor of the next startLoad.
            getAdInfo().ecpm = ads.auctionResult?.price ?: getAdInfo().ecpm

            rewardedRequest?.notifyMediationWin()

            handleLoadSuccess()
        }

        override fun onAdRewarded(ads: RewardedAd) {
            onResume2()
        }

        override fun onAdClicked(ads: RewardedAd) {
            requestLoadOnce()
        }

        override fun onAdClosed(ads: RewardedAd, finished: Boolean) {
            resetLoaded()
        }

        override fun onAdExpired(ads: RewardedAd) {

        }
    }

    override fun startLoad() {
        // Both the placement and applovinBmSourceId must be non-empty, otherwise the load ends at
        // once.
        if (!isConfigValid()) {
            cancelLoad()
            return
        }
        // Destroys the previous request and ad so the old ones are not left alive across a reload.
        val request = rewardedRequest
        request?.destroy()
        val ad = rewardedAd
        ad?.destroy()

        val builder = RewardedRequest.Builder()
        val priceFloorParams = PriceFloorParams()
        priceFloorParams.addPriceFloor(getAdInfo().ecpm)
        builder.setPriceFloorParams(priceFloorParams)


        builder.setPlacementId(getPlacementId())

        rewardedRequest = builder.build()

        rewardedAd = RewardedAd(getContext())
        rewardedAd?.setListener(rewardedListener )

        rewardedRequest?.let { rewardedAd?.load(it) }
    }

    override fun isLoaded(): Boolean {
        // Needs both the base loaded state and canShow on the current ad.
        return super.isLoaded() && rewardedAd?.canShow() == true
    }

    fun isConfigValid(): Boolean {
        return ((getPlacementId().isNotEmpty() && AppConfig.instance.applovinBmSourceId.isNotEmpty())
                )
    }

    override fun getPlacementId(): String {
        return adUnitId
    }

    override fun getLoadTimeout(): Long {
        return AppConfig.instance.applovinBmVideoTime
    }

    override fun onDestroy() {
        super.onDestroy()

        rewardedAd?.destroy()
        rewardedAd = null
    }

    protected fun updateRevenue(revenue: Double) {
        // Example: revenue 2.0 with an extra price of 0.5 sets ecpm to 2.5.
        getAdInfo().ecpm = revenue + AppConfig.instance.applovinBmExtraPrice
    }

    override fun onArgs(vararg args: Any?) {
        super.onArgs(*args)

        // Shows only when canShow holds. Otherwise it pauses and ends the load.
        rewardedAd.validateAndShow(
            { it.canShow() },
            { it.show() },
            onFailure = {
                onPause2()
                cancelLoad()
            }
        )
    }


}
