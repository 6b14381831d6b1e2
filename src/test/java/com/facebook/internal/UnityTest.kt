/*
 * Runs the shared every-type flow for the "unity" channel with one unit per ad type.
 */
package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnityTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("unity", mapOf(AdType.Banner to "game-1\$b1", AdType.Interstitial to "game-1\$i1",
        AdType.RewardVideo to "game-1\$r1", AdType.Open to "game-1\$o1"))
}
