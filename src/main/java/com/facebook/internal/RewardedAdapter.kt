/*
 * Two BidMachine rewarded-video adapters. Each builds a RewardedRequest with a price floor taken
 * from adInfo.ecpm and creates a RewardedAd whose listener maps callbacks onto base-class hooks:
 * load success or cancel, impression reporting, clicks, reward granted or failed, and reset on
 * close. Before every load and on destroy, the previous request and ad are destroyed. Showing runs
 * from onArgs through validateAndShow, which receives a canShow check, a show action and an error
 * path. RewardedAdapter also validates config, reports mediation win or loss and adopts the
 * auction price. BidMachineRewardedAd takes its placement from segment(1) of adId.
 */
package com.facebook.internal

import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

class RewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {

    protected val adUnitId: String = data.adId

    private var rewardedRequest: RewardedRequest? = null
    private var rewardedAd: RewardedAd? = null

    protected val rewardedListener = object : RewardedListener {
        override fun onAdLoadFailed(
            ads: RewardedAd,
            error: BMError
        ) {
            logMessage("onAdLoadFailed:code=${(error).code},msg=${(error).message}")


            // Reports the loss before cancelLoad, using adInfo.cachePrice as the price.
            rewardedRequest?.notifyMediationLoss("applovin",adInfo.cachePrice)

            cancelLoad()
        }

        override fun onAdShowFailed(
            ads: RewardedAd,
            error: BMError
        ) {
            cancelLoad()
            onRewardFailed()
        }

        override fun onAdImpression(
            ads: RewardedAd
        ) {
            reportEvents()
        }

        override fun onAdLoaded(ads: RewardedAd) {
            logMessage("onAdLoaded:")

            creativeTag = ads.auctionResult?.creativeId
            // The auction price replaces ecpm only when present, and that ecpm becomes the next
            // request's floor. Example: floor 1.5 and a price of 2.1 make the next floor 2.1.
            adInfo.ecpm = ads.auctionResult?.price ?: adInfo.ecpm

            rewardedRequest?.notifyMediationWin()

            handleLoadSuccess()
        }

        override fun onAdRewarded(ads: RewardedAd) {
            onRewardGranted()
        }

        override fun onAdClicked(ads: RewardedAd) {
            reportClickOnce()
        }

        override fun onAdClosed(ads: RewardedAd, finished: Boolean) {
            // Closing clears the loaded state, so a new load is needed before the next show.
            resetLoaded()
        }

        override fun onAdExpired(ads: RewardedAd) {

        }
    }

    override fun startLoad() {
        // With an invalid config, loading is cancelled before any request or ad is created.
        if (!isConfigValid()) {
            cancelLoad()
            return
        }
        // Old objects are destroyed before the fields are overwritten, so only one request and one
        // ad are held at a time.
        rewardedRequest?.destroy()
        rewardedAd?.destroy()

        val builder = RewardedRequest.Builder()
        val priceFloorParams = PriceFloorParams()
        priceFloorParams.addPriceFloor(adInfo.ecpm)
        builder.setPriceFloorParams(priceFloorParams)


        builder.setPlacementId(placementId)

        rewardedRequest = builder.build()

        rewardedAd = RewardedAd(appContext)
        rewardedAd?.setListener(rewardedListener )

        rewardedRequest?.let { rewardedAd?.load(it) }
    }

    override fun isLoaded(): Boolean {
        // Both the base state and the SDK's canShow must agree.
        return super.isLoaded() && rewardedAd?.canShow() == true
    }

    fun isConfigValid(): Boolean {
        // Both the placement and AppConfig.applovinBmSourceId must be non-empty.
        return ((placementId.isNotEmpty() && AppConfig.applovinBmSourceId.isNotEmpty())
                )
    }

    override val placementId: String get() {
        return adUnitId
    }

    override val loadTimeout: Long get() = AppConfig.applovinBmVideoTime

    override fun onDestroy() {
        super.onDestroy()

        rewardedAd?.destroy()
        rewardedAd = null
        rewardedRequest?.destroy()
        rewardedRequest = null
    }

    fun updateRevenue(revenue: Double) {
        // Example: revenue 2.0 plus an extra price of 0.3 sets ecpm to 2.3, the floor for the next
        // startLoad.
        adInfo.ecpm = revenue + AppConfig.applovinBmExtraPrice
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            rewardedAd,
            { it.canShow() },
            { it.show() },
            error = {
                onRewardFailed()
                cancelLoad()
            }
        )
    }


}

class BidMachineRewardedAd(data: AdInfo) : RewardVideoAdapter2(data) {

    /**
     * Fixed at construction from segment(1) of adInfo.adId.
     */
    private val adPlacementId: String = adInfo.adId.segment(1)

    private var rewardedRequest: RewardedRequest? = null
    private var rewardedAd: RewardedAd? = null

    private val rewardedListener = object : RewardedListener {
        override fun onAdRewarded(ad: RewardedAd) {
            onRewardGranted()
        }

        override fun onAdClicked(ad: RewardedAd) {
            reportClickOnce()
        }

        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            resetLoaded()
        }

        override fun onAdExpired(ad: RewardedAd) {
        }

        override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
            logMessage("onAdLoadFailed:code=${error.code},msg=${error.message}")
            // isNoFill is true only for error code 103 and is reset to false for any other code.
            adInfo.isNoFill = error.code == 103
            cancelLoad()
        }

        override fun onAdShowFailed(ad: RewardedAd, error: BMError) {
            cancelLoad()
            onRewardFailed()
        }

        override fun onAdImpression(ad: RewardedAd) {
            reportEvents()
        }

        override fun onAdLoaded(ad: RewardedAd) {
            logMessage("onAdLoaded:")
            // Unlike RewardedAdapter, ecpm is left unchanged and no mediation win is reported.
            creativeTag = ad.auctionResult?.creativeId
            handleLoadSuccess()
        }
    }

    override fun startLoad() {
        // There is no config check here; the base startLoad runs first.
        super.startLoad()

        rewardedRequest?.destroy()
        rewardedAd?.destroy()

        rewardedRequest = RewardedRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(adInfo.ecpm))
            .setPlacementId(placementId)
            .build()

        // The listener is set and the field assigned before load, so callbacks fire on the stored
        // ad.
        RewardedAd(appContext).apply {
            setListener(rewardedListener)
            rewardedAd = this
            load(rewardedRequest)
        }
    }

    override val placementId: String get() = adPlacementId

    override fun isLoaded(): Boolean = super.isLoaded() && rewardedAd?.canShow() == true

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        validateAndShow(
            rewardedAd,
            check = { it.canShow() },
            show = { it.show() },
            error = {
                onRewardFailed()
                cancelLoad()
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
