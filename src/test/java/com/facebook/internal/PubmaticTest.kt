/*
 * Runs the shared load-and-show flow for the "pubmatic" and "pubmaticbid" channels. Each test
 * gives the channel one unit value and shows all four ad types. It expects one impression per
 * type, in that order, and stops the app after each test.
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
    AdApp.start(config("", channel to "publisher\$1001\$unit"))
    val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
    // Loads and shows each of the four types on this channel.
    loadAndShow(channel, *types)
    // The impressions must list every type exactly once, in the order they were shown.
    assertEquals(types.toList(), impressions())
}

@RunWith(RobolectricTestRunner::class)
class PubmaticTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun pubmaticAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("pubmatic")
}

@RunWith(RobolectricTestRunner::class)
class PubmaticBidTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun pubmaticBiddingAdsLoadAreChosenAndShow() = adsLoadAreChosenAndShow("pubmaticbid")
}
