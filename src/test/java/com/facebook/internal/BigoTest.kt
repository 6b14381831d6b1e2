/*
 * Runs the same load, choose and show check for Bigo's plain and bidding channels, one Robolectric
 * class each, with AdApp stopped after the test.
 */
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

private fun adsLoadAreChosenAndShow(channel: String) {
    // Entry ids take the form app-id$slot, and config adds the type key, for example
    // app-id$slot-Open.
    AdApp.start(config("", channel to "app-id\$slot"))
    val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
    loadAndShow(channel, *types)
    // Exactly one impression per type is expected, in show order.
    assertEquals(types.toList(), impressions())
}

@RunWith(RobolectricTestRunner::class)
class BigoTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun bigoAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("bigoads")
}

@RunWith(RobolectricTestRunner::class)
class BigoBidTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun bigoBiddingAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("bigoadsbid")
}
