package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.facebook.internal.sandbox.ironsource"])
class IronSourceTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("ironsource", mapOf(AdType.Interstitial to "key-1\$i1", AdType.RewardVideo to "key-1\$r1"))
}
