/*
 * Robolectric tests for the AppLovin channels, and for Amazon APS bidding beside a cheaper
 * channel. Each test starts AdApp from a NetworkAds config, loads through readiness checks and
 * asserts on the tracked impressions. The Amazon tests also check the price each impression
 * reports, and what happens when a bid's price point is missing from the app's price table.
 */
package com.facebook.internal

import com.amazon.device.ads.DTBAdResponse
import com.facebook.internal.NetworkAds.ads
import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.load
import com.facebook.internal.NetworkAds.loadAndShow
import com.google.analytics.HostApp.idle
import com.google.analytics.HostApp.tdSent
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MAX with its APS and BidMachine delegates set up. */
@RunWith(RobolectricTestRunner::class)
class ApplovinTest {
    /**
     * The constants text begins with a comma because config puts it straight after the
     * discardRewardVideo value; this adds the APS and BidMachine keys to ConfigConstant.
     */
    private val config = config(""", "applovin_APS_key": "aps-key", "applovin_APS_banner": "aps-banner",
        "applovin_APS_inter": "aps-inter", "applovin_APS_reward": "aps-reward", "applovin_BM_sourceId": "bm-source",
        "applovin_BM_banner": "bm-banner", "applovin_BM_inter": "bm-inter", "applovin_BM_rewarded": "bm-rewarded"""",
        "applovin" to "sdk-key\$max-unit")

    @After
    fun stop() = AdApp.stop()

    @Test
    fun maxAdsLoadAreChosenAndShow() {
        AdApp.start(config)
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("applovin", *types)
        assertEquals(types.toList(), impressions())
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

/** The APS network beside a cheaper one (AppLovin zones, at 1.0). */
@RunWith(RobolectricTestRunner::class)
class AmazonTest {
    /**
     * config gives both channels an entry of every type, each at ecpm 1.0.
     */
    private val config = config("", "amazon" to "aps-key\$aps-slot", "applovinzone" to "sdk-key\$zone")

    @After
    fun stop() = AdApp.stop()

    @Test
    fun adsWinAtTheirPricePointsPriceAndShow() {
        AdApp.start(config)
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.Open)
        load(*types)
        // Both channels fill each type before any show, so every show must choose between them.
        types.forEach { assertTrue(ads(it, "amazon").single().isLoaded() && ads(it, "applovinzone").single().isLoaded()) }
        // The banner is shown, then the clock is ticked once before the next show.
        AdController.showBanner(AdController.ADPOS_BOTTOM).also { AdApp.tick() }
        AdController.showInterstitial("level_end")
        idle()
        AdController.showOpenAds("launch")
        idle()
        // the app's table prices a banner bid's price point at 3.0 and a full-screen one's at 9.0
        assertEquals(listOf("amazon 3.0", "amazon 9.0", "amazon 9.0"),
            tdSent("track", "impression_ad").map { it.getString("channel") + " " + it.getDouble("sdk_ad_price") })
    }

    @Test
    fun aBidWhosePricePointIsNotInTheTableIsDropped() {
        // Every bid gets this price point, which the table lacks; finally clears it for later
        // tests.
        DTBAdResponse.pricePointOfEachBid = "300x250"
        try {
            AdApp.start(config)
            load(AdType.Banner, AdType.Interstitial, AdType.Open)
            // the factory makes banner, interstitial and open ads; none loads
            val made = AdType.values().filter { ads(it, "amazon").isNotEmpty() }
            // The list follows AdType's declaration order, which is why Open comes before
            // Interstitial.
            assertEquals(listOf(AdType.Banner, AdType.Open, AdType.Interstitial), made)
            // Each ad that was made stays unloaded, since its bid was dropped.
            made.forEach { assertFalse(ads(it, "amazon").single().isLoaded()) }
        } finally {
            DTBAdResponse.pricePointOfEachBid = null
        }
    }
}
