/*
 * Per-type show checks for Mintegral's plain and bidding channels. It also checks that showing a
 * bidding interstitial marks its bid as won.
 */
package com.facebook.internal

import com.google.analytics.HostApp
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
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

    @Test
    fun aShownBiddingInterstitialReportsItsWin() {
        AdApp.start(NetworkAds.config("", "mintegralbid" to "key-1\$app-1\$i1"))
        try {
            NetworkAds.load(AdType.Interstitial)
            // the bid of the ad that shows: the show asks for the next one
            val ad = NetworkAds.ads(AdType.Interstitial, "mintegralbid").single()
            // The bid is read by reflection from the ad's private bidResponse field, before the
            // show.
            val bid = MBridgeInterstitialAd::class.java.getDeclaredField("bidResponse").apply { isAccessible = true }.get(ad) as BidResponsed?
            AdController.showInterstitial("level_end")
            // HostApp.await keeps waiting until the captured bid's wonBid is true.
            HostApp.await { bid?.wonBid == true }
        } finally {
            // This class has no @After, so stop runs in finally and happens even when the wait
            // fails.
            AdApp.stop()
        }
    }
}
