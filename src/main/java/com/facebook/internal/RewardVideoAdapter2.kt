/*
 * Base for rewarded-video adapters that decide the reward outcome by counting play ticks. onArgs
 * starts a show, which arms rewarded and showPending. Each onOnlinePlayTick while rewarded counts
 * up and grants the reward once the count reaches AppConfig.rewardVideoShowTime. If the ad closes
 * first, resetLoaded grants or fails by the same threshold, then requests the next ad.
 */
package com.facebook.internal

import kotlin.math.max

abstract class RewardVideoAdapter2(data: AdInfo) : BaseAdController(data) {
    override val adType: AdType = AdType.RewardVideo
    /**
     * showPending keeps the SUCCESS or FAILED status from being sent twice for one show.
     */
    var rewarded = false
    var rewardAttempts = 0
    var showPending = false

    override val cacheDuration: Long get() = AppConfig.discardRewardVideo

    override val loadTimeout: Long get() = AppConfig.videoLoadWaitingTime

    override fun startLoad() {

    }

    override fun resetLoaded() {
        super.resetLoaded()
        if (showPending) {
            // A pending show ends here: SUCCESS once it played long enough, FAILED before that.
            if (rewardAttempts >= AppConfig.rewardVideoShowTime) {
                onRewardGranted()
            } else {
                onRewardFailed()
            }
        }
        // The next ad is loaded whether or not a show was pending.
        AdManager.loadAd(adType)
    }

    override fun handleLoadSuccess() {
        super.handleLoadSuccess()
        AdManager.notifyRewardStatus(LoadState.READY)
        // Keeps the highest price seen so far.
        AppConfig.currentPrice = max(AppConfig.currentPrice, price)
        AdAnalyticsReporter.reportEcpm(price)
    }

    override fun onRewardFailed() {
        super.onRewardFailed()
        if (showPending) {
            showPending = false
            AdManager.notifyRewardStatus(LoadState.FAILED)
        }
    }

    override fun onRewardGranted() {
        super.onRewardGranted()
        if (showPending) {
            showPending = false
            AdManager.notifyRewardStatus(LoadState.SUCCESS)
            reportRewardEvent()
        }
    }

    override fun onOnlinePlayTick() {
        super.onOnlinePlayTick()
        if (rewarded) {
            // Example: with rewardVideoShowTime set to 3, the third tick grants the reward, then
            // the counters reset so later ticks do nothing.
            if (++rewardAttempts >= AppConfig.rewardVideoShowTime) {
                onRewardGranted()
                rewardAttempts = 0
                rewarded = false
            }
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        reportShowAdEvent()
        rewarded = true
        rewardAttempts = 0
        showPending = true
    }

}
