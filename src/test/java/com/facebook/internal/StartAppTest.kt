/*
 * Checks that the "startapp" channel loads, picks and shows banner, interstitial and open ads. The
 * full-screen ads first need a readiness query, a looper run and an online-play tick before the
 * shared load-and-show flow is called.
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
class StartAppTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun startAppAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "startapp" to "app-id\$tag"))
        // the full-screen ads count as loaded on the online-play tick after they arrive
        AdController.isInterstitialReady()
        AdController.isOpenAdsReady()
        // Lets the requested ads arrive before the tick; if the tick came first, it would find
        // nothing to mark as loaded.
        idle()
        AdApp.tick()
        // Rewarded video is not among the types exercised for this channel.
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.Open)
        loadAndShow("startapp", *types)
        assertEquals(types.toList(), impressions())
    }
}
