package com.facebook.internal

import com.facebook.internal.NetworkAds.ads
import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.load
import com.facebook.internal.NetworkAds.loadAndShow
import com.plugin.sdk.AdApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MAX with its APS and BidMachine delegates set up, and the APS network beside it. */
@RunWith(RobolectricTestRunner::class)
class ApplovinTest {
    private val config = config(""", "applovin_APS_key": "aps-key", "applovin_APS_banner": "aps-banner",
        "applovin_APS_inter": "aps-inter", "applovin_APS_reward": "aps-reward", "applovin_BM_sourceId": "bm-source",
        "applovin_BM_banner": "bm-banner", "applovin_BM_inter": "bm-inter", "applovin_BM_rewarded": "bm-rewarded"""",
        "applovin" to "sdk-key\$max-unit", "amazon" to "aps-key\$aps-slot")

    @After
    fun stop() = AdApp.stop()

    @Test
    fun maxAdsLoadAreChosenAndShow() {
        AdApp.start(config)
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("applovin", *types)
        assertEquals(types.toList(), impressions())
    }

    @Test
    fun apsAdsBidButNoPriceIsKnownForTheirPricePoints() {
        AdApp.start(config)
        load(*AdType.values())
        // the factory makes banner, interstitial and open ads; nothing in the project prices an APS
        // price point, so no bid wins a load
        val made = AdType.values().filter { ads(it, "amazon").isNotEmpty() }
        assertEquals(listOf(AdType.Banner, AdType.Open, AdType.Interstitial), made)
        made.forEach { assertFalse(ads(it, "amazon").single().isLoaded()) }
    }
}

@RunWith(RobolectricTestRunner::class)
class ApplovinZoneTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun zoneAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "applovinzone" to "sdk-key\$zone"))
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("applovinzone", *types)
        assertEquals(types.toList(), impressions())
    }
}
