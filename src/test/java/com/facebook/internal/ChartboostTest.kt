/*
 * Checks that Chartboost ads of every type load, win and show. It also checks that two
 * back-to-back rewarded shows report one impression.
 */
package com.facebook.internal

import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.loadAndShow
import com.google.analytics.HostApp.idle
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun chartboostAdsLoadAreChosenAndShow() {
        // The id's three segments are shared by every type, and config adds each type's key.
        AdApp.start(config("", "chartboost" to "app-id\$app-sign\$location"))
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("chartboost", *types)
        assertEquals(types.toList(), impressions())
    }

    @Test
    fun aRewardedAdShownTwiceAtOnceReportsOneImpression() {
        AdApp.start(config("", "chartboost" to "app-id\$app-sign\$location"))
        NetworkAds.load(AdType.RewardVideo)
        AdController.showRewardVideo("revive")
        // The second show comes before idle, while the first is still pending, and must not add an
        // impression.
        AdController.showRewardVideo("revive")
        idle()
        assertEquals(listOf(AdType.RewardVideo), impressions())
    }
}
