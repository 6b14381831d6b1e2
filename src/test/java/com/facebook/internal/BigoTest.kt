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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BigoTest {
    @After
    fun stop() = AdApp.stop()

    private fun adsLoadAreChosenAndShow(channel: String) {
        AdApp.start(config("", channel to "app-id\$slot"))
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow(channel, *types)
        assertEquals(types.toList(), impressions())
    }

    @Test
    @Config(instrumentedPackages = ["com.facebook.internal.sandbox.bigoads"])
    fun bigoAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("bigoads")

    @Test
    @Config(instrumentedPackages = ["com.facebook.internal.sandbox.bigoadsbid"])
    fun bigoBiddingAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("bigoadsbid")
}
