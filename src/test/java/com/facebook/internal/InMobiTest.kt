/*
 * Runs the shared per-type show check for InMobi's plain and bidding channels.
 */
package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One account serves all four types, each with its own numeric unit after the $.
 */
private val inMobiUnits = mapOf(AdType.Banner to "account-1\$101", AdType.Interstitial to "account-1\$102",
    AdType.RewardVideo to "account-1\$103", AdType.Open to "account-1\$104")

@RunWith(RobolectricTestRunner::class)
class InMobiTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("inmobi", inMobiUnits)
}

@RunWith(RobolectricTestRunner::class)
class InMobiBidTest {
    @Test
    fun eachAdTypeBidsLoadsIsChosenAndShows() = showsEachAdType("inmobibid", inMobiUnits)
}
