/*
 * Loads and plays a Vungle rewarded ad, built on RewardVideoAdapter2. startLoad creates a fresh
 * RewardedAd, attaches the listener and loads it. On success the listener records the creative id,
 * and isLoaded also requires canPlayAd to be true. onArgs hands the ad to validateAndShow along
 * with a shared play-check object and play-action object; if the show fails, it signals
 * onRewardFailed and then calls cancelLoad. The listener maps clicks, impressions, the end of
 * playback, the reward and failures to the base class's reporting and state calls.
 */
package com.facebook.internal

import com.vungle.ads.AdConfig
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError

/**
 * vungle rewarded loader
 */
class VungleRewardedLoader(data: AdInfo) : RewardVideoAdapter2(data) {
    private var rewardedAd: RewardedAd? = null
    private val adUnitId = adInfo.adId.segment(1)
    override val placementId: String get() = adUnitId

    override fun startLoad() {
        super.startLoad()
        rewardedAd = null
        val ad = RewardedAd(
            appContext,
            placementId,
            AdConfig()
        )
        // The listener is attached before load, so the load result of this request reaches it.
        ad.adListener = adListener
        rewardedAd = ad
        ad.load(null)
    }

    override fun isLoaded(): Boolean {
        // The base state alone is not enough: if rewardedAd is null or canPlayAd returns false,
        // the result is false.
        return super.isLoaded() && rewardedAd?.canPlayAd() == true
    }

    override fun onArgs(args: Array<out Any?>) {
        super.onArgs(args)
        validateAndShow(rewardedAd,
            RewardedCanPlayCheck.CAN_PLAY_CHECK,
            RewardedPlayAction.PLAY_AD
        ) {
            // onRewardFailed here pairs with onRewardGranted in onAdRewarded.
            onRewardFailed()
            cancelLoad()
        }
    }

    /**
     * Single stateless instances kept in the companions are reused on every show instead of
     * creating new lambdas.
     */
    class RewardedCanPlayCheck : Function1<RewardedAd, Boolean> {
        override fun invoke(ad: RewardedAd) = ad.canPlayAd()

        companion object {
            val CAN_PLAY_CHECK = RewardedCanPlayCheck()
        }
    }

    class RewardedPlayAction : Function1<RewardedAd, Unit> {
        public override fun invoke(ad: RewardedAd) = playAd(ad)
        public fun playAd(ad: RewardedAd) = ad.play()

        companion object {
            val PLAY_AD = RewardedPlayAction()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference after super.onDestroy makes isLoaded return false from then on.
        rewardedAd = null
    }

    private val adListener = object : RewardedAdListener {
        override fun onAdClicked(baseAd: BaseAd) {
            reportClickOnce()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            resetLoaded()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            logMessage("onAdFailedToLoad:$adError")
            cancelLoad()
        }

        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            cancelLoad()
        }

        override fun onAdImpression(baseAd: BaseAd) {
            reportEvents()
        }

        override fun onAdLeftApplication(baseAd: BaseAd) {
            // noop
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            logMessage("onAdLoaded:")
            // creativeId of the loaded ad becomes creativeTag.
            creativeTag = baseAd.creativeId
            handleLoadSuccess()
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            // The reward is signalled through onRewardGranted; resetLoaded waits for onAdEnd.
            onRewardGranted()
        }

        override fun onAdStart(baseAd: BaseAd) {
            // noop
        }
    }
}
