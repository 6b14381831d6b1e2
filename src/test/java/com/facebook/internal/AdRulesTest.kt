/*
 * Robolectric tests of the ad rules that every network shares, each run between AdApp.start and
 * AdApp.stop. Most act as the app does: a readiness check through AdController starts loading,
 * idle lets the queued work run, and the assertions read AdManager.adPool. The rest build a
 * registry, a loader or an adapter directly and call it.
 */
package com.facebook.internal

import com.google.analytics.HostApp.firebase
import com.google.analytics.HostApp.idle
import com.plugin.analytics.SDKData
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @Before
    fun start() = AdApp.start()

    @After
    fun stop() = AdApp.stop()

    /**
     * Names of the type's pool ads whose isLoaded is true, in pool order.
     */
    private fun loaded(type: AdType) = AdManager.adPool.getAdsByType(type).filter { it.isLoaded() }.map { it.getAdName() }

    @Test
    fun waterfallTriesEntriesByPriceAndStopsAtTheFirstFill() {
        // Each readiness check starts loading its type while nothing of it is ready.
        AdController.isInGameAdsReady()
        AdController.isInterstitialReady()
        idle()
        // in-game: admob (4.0) fills before googlead (1.0) is tried
        assertEquals(2, AdManager.adPool.getAdsByType(AdType.InGame).size)
        assertEquals(listOf("admob"), loaded(AdType.InGame))
        // interstitial: admob (6.0) has no ad unit and fails, googlead (3.0) fills; admobmediation
        // is a group of its own
        assertEquals(listOf("admobmediation", "googlead"), loaded(AdType.Interstitial).sorted())
    }

    @Test
    fun theReadyAdWithTheHighestPriceIsPicked() {
        AdController.isBannerReady()
        idle()
        // selectBestAd returns the ready banner with the highest price, here admob.
        val best = AdManager.adPool.selectBestAd(AdType.Banner)!!
        assertEquals("admob", best.getAdName())
        // the bidder that lost (admobmediation, 1.5) drops its ad; the others keep theirs
        assertEquals(listOf("fulladmob", "googlead"), AdManager.adPool.getAdsByType(AdType.Banner)
            .filter { it != best && it.isAdUsable() }.map { it.getAdName() }.sorted())
        // Resetting the winner's bid takes it out of the choice, so the next pick is googlead.
        best.onBidReset()
        assertEquals("googlead", AdManager.adPool.selectBestAd(AdType.Banner)!!.getAdName())
    }

    @Test
    fun anAdExpiresAfterItsDiscardTime() {
        val discard = AppConfig.discardInterstitial
        // The discard time is shortened for this test and restored in finally, since AppConfig is
        // shared by every test.
        AppConfig.discardInterstitial = 300
        try {
            AdController.isInterstitialReady()
            idle()
            assertTrue(AdController.isInterstitialReady())
            // Waiting 400 ms outlasts the discard time of 300 set above, so the same check now
            // reports no ready interstitial.
            Thread.sleep(400)
            assertFalse(AdController.isInterstitialReady())
            // the check asked for a new ad
            idle()
            assertTrue(AdController.isInterstitialReady())
        } finally {
            AppConfig.discardInterstitial = discard
        }
    }

    @Test
    fun typeRegistryHoldsTheAllowedTypes() {
        val registry = AdTypeRegistry()
        // isTypeDisabled is true for a type not registered: AdManager.loadAd skips those
        assertTrue(registry.isTypeDisabled(AdType.Banner))
        // The number 4 is in both lists yet yields no type in either result; text that is not JSON
        // gives an empty set.
        assertEquals(setOf(AdType.Banner, AdType.InGame), registry.parseTypes("[0,4,9]"))
        assertEquals(setOf(AdType.Open), registry.parseTypes("[4,1]"))
        assertEquals(emptySet<AdType>(), registry.parseTypes("not json"))
        // a parsed list replaces the defaults
        registry.addDefaultTypes()
        assertFalse(registry.isTypeDisabled(AdType.Banner))
        assertTrue(registry.isTypeDisabled(AdType.Interstitial))
        val defaults = AdTypeRegistry().apply { addDefaultTypes() }
        // A fresh registry given only the defaults disables Open alone.
        assertEquals(listOf(AdType.Open), AdType.values().filter { defaults.isTypeDisabled(it) })
    }

    @Test
    fun anImpressionThresholdFiresEachTimeItsTotalPassesIt() {
        AppConfig.firebaseImpressionValues = arrayOf(0.01)
        // Emptying the stored record first keeps earlier totals out; three impressions of 6.0 then
        // give a single event, valued 0.012.
        SDKData.setFirebaseImpressionRecord(JSONObject())
        repeat(3) { AdAnalyticsReporter.trackImpression(6.0) }
        assertEquals(listOf(0.012), firebase.events.filter { it.name == "sdk_impression_ad_0_01_fba" }.map { it.params.getDouble("value") })
    }

    @Test
    fun aLoaderWithNoAdsFinishesItsLoad() {
        // This loader has no ad entries, yet its load must still end with loading false.
        val loader = Loader("empty")
        loader.startLoad()
        idle()
        assertFalse(loader.loading.get())
    }

    /**
     * Succeeds as soon as a load starts, and opens the protected click and close steps to the
     * test.
     */
    private class Rewarded(val info: AdInfo) : RewardVideoAdapter2(info) {
        override fun startLoad() = handleLoadSuccess()
        fun click() = reportClickOnce()
        fun close() = resetLoaded()
    }

    @Test
    fun aLoadedAdReportsOneClickAndAShowClosedBeforeItsRewardFails() {
        val ad = Rewarded(AdInfo(AdType.RewardVideo, JSONObject("""{"channel": "admob", "adID": "r"}""")))
        val loaded = object : AdLoadCallback {
            override fun onLoadSuccess() {}
            override fun onLoadFailed() {}
        }
        ad.loadAd(ad.info, loaded)
        ad.click()
        // asked again while the ad is still good
        ad.loadAd(ad.info, loaded)
        // This click comes after a second load of the still-good ad and adds no event, so the
        // count stays one.
        ad.click()
        assertEquals(1, firebase.events.count { it.name == "tf_click_ad_fba" })

        // Preparing with a scene and then closing without a reward leaves failed as the last
        // reward result.
        ad.prepareWithArgs("revive")
        ad.close()
        assertEquals("failed", AdApp.rewards.last())
    }
}
