/*
 * Load, choose and show checks for BidMachine's plain and bidding channels, each class stopping
 * AdApp after its test. The bidding test also reads the banner's tracked creative id.
 */
package com.facebook.internal

import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.loadAndShow
import com.google.analytics.HostApp.tdSent
import com.plugin.sdk.AdApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * These are the four types both tests load and show; InGame is left out.
 */
private val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)

@RunWith(RobolectricTestRunner::class)
class BidMachineTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun adsLoadAreChosenAndShow() {
        AdApp.start(config("", "bidmachine" to "source\$placement"))
        loadAndShow("bidmachine", *types)
        assertEquals(types.toList(), impressions())
    }
}

@RunWith(RobolectricTestRunner::class)
class BidMachineBidTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun biddingAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "bidmachinebid" to "source\$placement"))
        loadAndShow("bidmachinebid", *types)
        assertEquals(types.toList(), impressions())
        // the banner's bid went to its placement
        val banner = tdSent("track", "impression_ad").first { it.getString("type") == "banner" }
        // For the banner, config turns the id into source$placement-Banner, so its second segment
        // is placement-Banner, which begins the creative id.
        assertTrue(banner.getString("sdk_ad_creativeId").startsWith("placement-Banner#"))
    }
}
