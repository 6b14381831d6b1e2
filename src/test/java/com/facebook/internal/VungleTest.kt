/*
 * Runs the shared every-type flow for the "vungle" channel with one unit per ad type.
 */
package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VungleTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("vungle", mapOf(AdType.Banner to "app-1\$b1", AdType.Interstitial to "app-1\$i1",
        AdType.RewardVideo to "app-1\$r1", AdType.Open to "app-1\$o1"))
}
