/*
 * Test helpers that drive the app's full path. config builds the JSON that each network test
 * starts AdApp with. load fires readiness checks. loadAndShow asserts that one channel filled each
 * type, then shows each type, checking banner visibility and the reward. impressions maps the
 * tracked impression events back to AdTypes.
 */
package com.facebook.internal

import android.view.View
import com.google.analytics.HostApp.idle
import com.google.analytics.HostApp.tdSent
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * What the network tests share: an ad configuration that gives each channel an entry of every ad
 * type (in a loader group of its own), and the app's way through AdController to each type.
 */
object NetworkAds {
    /**
     * config("", "bigoads" to "app-id$slot") gives the Banner array one entry with adID
     * app-id$slot-Banner, ecpm 1.0 and loader bigoads-Banner. The constants text is spliced right
     * after the discardRewardVideo value.
     */
    fun config(constants: String, vararg entries: Pair<String, String>) = """{
      "ConfigConstant": {"discardBanner": 3600, "discardInterstitial": 3600, "discardNative": 3600,
        "discardRewardVideo": 3600$constants},
      "AdControl": {${AdType.values().joinToString { type ->
        "\"${type.key}\": [" + entries.joinToString { (channel, adId) ->
            """{"channel": "$channel", "adID": "$adId-${type.key}", "ecpm": 1.0, "loader": "$channel-${type.key}"}"""
        } + "]"
    }}}}"""

    private val ready = mapOf(AdType.Banner to AdController::isBannerReady, AdType.Interstitial to AdController::isInterstitialReady,
        AdType.RewardVideo to AdController::isRewardVideoReady, AdType.Open to AdController::isOpenAdsReady,
        AdType.InGame to AdController::isInGameAdsReady)

    fun ads(type: AdType, channel: String) = AdManager.adPool.getAdsByType(type).filter { it.getAdName() == channel }

    /** The app asks whether each of [types] is ready, which loads those that are not. */
    fun load(vararg types: AdType) {
        // getValue throws for a type missing from ready; all five types are there.
        types.forEach { ready.getValue(it)() }
        idle()
    }

    /** Each of [types] loads from [channel] alone and is ready; then the app shows it. */
    fun loadAndShow(channel: String, vararg types: AdType) {
        load(*types)
        // Only the given channel may have a loaded ad of each type, and the readiness check must
        // now say true.
        types.forEach { type ->
            assertEquals(listOf(channel), AdManager.adPool.getAdsByType(type).filter { it.isLoaded() }.map { it.getAdName() })
            assertTrue(type.name, ready.getValue(type)())
        }
        for (type in types) {
            when (type) {
                // The banner path ticks the clock once after showing, before the visibility checks
                // below.
                AdType.Banner -> AdController.showBanner(AdController.ADPOS_BOTTOM).also { AdApp.tick() }
                AdType.Interstitial -> AdController.showInterstitial("level_end")
                AdType.RewardVideo -> AdController.showRewardVideo("revive")
                AdType.Open -> AdController.showOpenAds("launch")
                // The in-game show passes the view size as JSON.
                AdType.InGame -> AdController.showInGameAds("shop", """{"view": {"w": 300, "h": 200}}""")
            }
            idle()
            if (type == AdType.Banner) {
                val banner = ads(type, channel).single() as BaseBannerAd
                assertTrue(banner.isContainerVisible)
                assertEquals(View.VISIBLE, banner.container.getChildAt(0).visibility)
            }
            // A shown rewarded ad must have completed, which grants its reward.
            if (type == AdType.RewardVideo) assertTrue("completed" in AdApp.rewards)
        }
    }

    /** The ad types of the impressions reported, in order. */
    fun impressions() = tdSent("track", "impression_ad").map { AdType.values().first { t -> t.value == it.getString("type") } }
}
