/*
 * Loads and shows a Chartboost rewarded ad and maps its callbacks onto the RewardVideoAdapter2
 * lifecycle. Each startLoad builds a new Rewarded with the shared listener and caches it. When the
 * cache result has no error, the adapter records the creative id and calls handleLoadSuccess;
 * otherwise it calls cancelLoad. Clicks are reported once, a successful show reports events, and
 * dismissal resets the loaded state. onDestroy drops the reference, so a later startLoad begins
 * from a new object.
 */
package com.facebook.internal

import com.chartboost.sdk.ads.Rewarded
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

class ChartboostRewardedAdapter(data: AdInfo) : RewardVideoAdapter2(data) {
    override val placementId = adInfo.adId.segment(2)

    private var rewardedAd: Rewarded? = null

    override fun startLoad() {
        super.startLoad()
        rewardedAd = null
        // A new Rewarded is built on every load and replaces any earlier one, rather than caching
        // the old object again.
        rewardedAd = Rewarded(placementId, rewardedListener, null)
        rewardedAd?.cache()
    }

    private val rewardedListener: RewardedCallback = object : RewardedCallback {
        override fun onAdLoaded(event: CacheEvent, e: CacheError?) {
            if (e == null) {
                logMessage("onAdLoaded:adLoadSuccess")

                // The creative tag is taken from the cache event's adID before success is
                // reported.
                creativeTag = event.adID
                handleLoadSuccess()
            } else {
                logMessage("onAdLoaded:adLoadFail:${e}")

                // isNoFill is true only for NO_AD_FOUND. Any other cache error counts as a plain
                // failure, and both cases end in cancelLoad.
                adInfo.isNoFill = e.code == CacheError.Code.NO_AD_FOUND
                cancelLoad()
            }
        }

        override fun onImpressionRecorded(event: ImpressionEvent) {
        }

        override fun onAdClicked(event: ClickEvent, e: ClickError?) {
            reportClickOnce()
        }

        override fun onAdDismiss(event: DismissEvent) {
            // Dismissal clears the loaded state, so a new load is needed before the next show.
            resetLoaded()
        }

        override fun onAdRequestedToShow(event: ShowEvent) {
        }

        override fun onAdShown(event: ShowEvent, e: ShowError?) {
            if (e == null) {
                reportEvents()
            } else {
                // A show error counts as a failed reward as well as a failed load.
                onRewardFailed()
                cancelLoad()
            }
        }

        // Earning the reward calls onRewardGranted. onArgs and onAdShown call onRewardFailed only when the
        // show is cancelled or fails.
        override fun onRewardEarned(event: RewardEvent) {
            onRewardGranted()
        }
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)

        // If validation fails, onRewardFailed runs before cancelLoad.
        validateAndShow(
            rewardedAd,
            show = { it.show() },
            error = {
                onRewardFailed()
                cancelLoad()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardedAd = null
    }
}
