package com.facebook.internal

import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.loadAndShow
import com.plugin.sdk.AdApp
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
        AdApp.start(config("", "chartboost" to "app-id\$app-sign\$location"))
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("chartboost", *types)
        assertEquals(types.toList(), impressions())
    }
}
