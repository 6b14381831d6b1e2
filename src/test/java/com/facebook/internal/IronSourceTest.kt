/*
 * Shows IronSource interstitial and rewarded ads, each from its own key-1 unit, through the shared
 * check.
 */
package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IronSourceTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("ironsource", mapOf(AdType.Interstitial to "key-1\$i1", AdType.RewardVideo to "key-1\$r1"))
}
