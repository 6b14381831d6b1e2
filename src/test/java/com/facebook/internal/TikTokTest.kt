/*
 * Runs the shared every-type flow for the "tiktok" and "tiktokbid" channels with one unit map. The
 * same four unit ids are therefore checked on both channels.
 */
package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The insertion order of this map is also the expected order of the impressions.
 */
private val pangleUnits = mapOf(AdType.Banner to "app-1\$b1", AdType.Interstitial to "app-1\$i1",
    AdType.RewardVideo to "app-1\$r1", AdType.Open to "app-1\$o1")

@RunWith(RobolectricTestRunner::class)
class TikTokTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("tiktok", pangleUnits)
}

@RunWith(RobolectricTestRunner::class)
class TikTokBidTest {
    @Test
    fun eachAdTypeBidsLoadsIsChosenAndShows() = showsEachAdType("tiktokbid", pangleUnits)
}
