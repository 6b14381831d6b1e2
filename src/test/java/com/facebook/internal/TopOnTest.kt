/*
 * Checks that the "topon" channel loads and shows banner, interstitial and rewarded ads in that
 * order. The banner's container must hold the anythink library's ATBannerView.
 */
package com.facebook.internal

import com.anythink.banner.api.ATBannerView
import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.loadAndShow
import com.plugin.sdk.AdApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopOnTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun topOnAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "topon" to "app-id\$app-key\$placement"))
        // Open ads are not among the types exercised for this channel.
        val types = arrayOf(AdType.Banner, AdType.Interstitial, AdType.RewardVideo)
        loadAndShow("topon", *types)
        // single() fails if the pool holds no banner or more than one.
        val banner = AdManager.adPool.getAdsByType(AdType.Banner).single() as BaseBannerAd
        assertTrue(banner.container.getChildAt(0) is ATBannerView)
        assertEquals(types.toList(), impressions())
    }
}
