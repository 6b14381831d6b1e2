/*
 * Shows the admob mediation interstitial, rewarded and open ads from their own ad units. It checks
 * that their impressions carry the scenes level_end, revive and launch, in show order.
 */
package com.facebook.internal

import com.google.analytics.HostApp.tdSent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdmobMediationTest {
    @Test
    fun fullScreenAdsReportTheirImpressionFromThePaidEvent() {
        showsEachAdType("admobmediation", mapOf(AdType.Interstitial to "ca-app-pub-2/inter",
            AdType.RewardVideo to "ca-app-pub-2/reward", AdType.Open to "ca-app-pub-2/open"))
        assertEquals(listOf("level_end", "revive", "launch"), tdSent("track", "impression_ad").map { it.getString("sdk_ad_scene") })
    }
}
