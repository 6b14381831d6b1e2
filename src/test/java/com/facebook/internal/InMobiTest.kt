package com.facebook.internal

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

private val inMobiUnits = mapOf(AdType.Banner to "account-1\$101", AdType.Interstitial to "account-1\$102",
    AdType.RewardVideo to "account-1\$103", AdType.Open to "account-1\$104")

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.facebook.internal.sandbox.inmobi"])
class InMobiTest {
    @Test
    fun eachAdTypeLoadsIsChosenAndShows() = showsEachAdType("inmobi", inMobiUnits)
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.facebook.internal.sandbox.inmobibid"])
class InMobiBidTest {
    @Test
    fun eachAdTypeBidsLoadsIsChosenAndShows() = showsEachAdType("inmobibid", inMobiUnits)
}
