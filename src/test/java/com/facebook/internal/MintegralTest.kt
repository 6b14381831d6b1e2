package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private val mbridgeUnits = mapOf(AdType.Banner to "key-1\$app-1\$b1", AdType.Interstitial to "key-1\$app-1\$i1",
    AdType.RewardVideo to "key-1\$app-1\$r1", AdType.Open to "key-1\$app-1\$o1")

@RunWith(RobolectricTestRunner::class)
class MintegralTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("mintegral", mbridgeUnits)
}

@RunWith(RobolectricTestRunner::class)
class MintegralBidTest {
    @Test
    fun eachAdTypeBidsLoadsIsChosenAndShows() = showsEachAdType("mintegralbid", mbridgeUnits)
}
