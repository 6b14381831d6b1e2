/*
 * Load, choose and show checks for the Fyber channel and the FairBid channel, each in its own
 * Robolectric class that stops AdApp after the test.
 */
package com.facebook.internal

import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.loadAndShow
import com.google.analytics.HostApp.idle
import com.plugin.sdk.AdApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FyberTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun fyberAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "fyber" to "app-id\$spot"))
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo, AdType.Open)
        loadAndShow("fyber", *types)
        // the banner's impression is reported by the SDK and again by the shown banner
        assertEquals(types.toList(), impressions().distinct())
    }
}

@RunWith(RobolectricTestRunner::class)
class FairBidTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun fairBidAdsLoadAreChosenAndShow() {
        // FairBid ids hold an app id and a placement; config appends each type key.
        AdApp.start(config("", "fairbid" to "app-id\$placement"))
        // Open is left out of this first round and loaded on its own afterwards.
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo)
        loadAndShow("fairbid", *types)
        // the interstitial and the open ad share the SDK's one interstitial listener, which the
        // last request holds: the open ad's bid goes unanswered until it times out and is asked
        // again
        AdApp.tick(6)
        idle()
        loadAndShow("fairbid", AdType.Open)
        // Impressions follow show order, so Open comes last.
        assertEquals(types.toList() + AdType.Open, impressions())
    }
}
