/*
 * Exercises AdController's public calls on the AdApp fixture, with one fresh session per test
 * using AdApp's config. start() returns with the main looper not idled, so a test first sees
 * nothing loaded, then calls idle() to let loads and shows finish. Shows are checked through the
 * impression_ad track events, whose type, channel and sdk_ad_scene fields record what was shown
 * and for which scene.
 */
package com.plugin.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.facebook.internal.AdManager
import com.facebook.internal.AdType
import com.facebook.internal.BaseBannerAd
import com.google.analytics.AdDataStore
import com.google.analytics.HostApp
import com.google.analytics.HostApp.idle
import com.google.analytics.HostApp.tdSent
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    @Before
    fun start() = AdApp.start()

    @After
    fun stop() = AdApp.stop()

    /**
     * The analytics track records named impression_ad, one per ad shown, in order.
     */
    private fun impressions() = tdSent("track", "impression_ad")

    @Test
    fun initAddsTheAdContainerAndLoadsTheCachedOpenAds() {
        assertSame(AdApp.activity, AdController.currentActivity)
        assertSame(AdApp.activity.findViewById<ViewGroup>(android.R.id.content), AdManager.adContainer!!.parent)
        idle()
        // The three Open entries in AdApp's config give three usable open ads, with no show or
        // readiness call made.
        assertEquals(3, AdManager.adPool.getAdsByType(AdType.Open).count { it.isAdUsable() })
    }

    @Test
    fun readinessChecksLoadWhatIsNotReady() {
        val checks = listOf(AdController::isRewardVideoReady, AdController::isInterstitialReady,
            AdController::isBannerReady, AdController::isInGameAdsReady, AdController::isOpenAdsReady)
        // Each check answers false before any load and starts one, so after the idle every type is
        // ready.
        checks.forEach { assertFalse(it()) }
        idle()
        checks.forEach { assertTrue(it()) }
    }

    @Test
    fun rewardVideoReportsFailedReadyAndCompleted() {
        AdController.showRewardVideo("revive")
        // Shown with nothing loaded, the reward video fails at once and starts a load.
        assertEquals(listOf("failed"), AdApp.rewards)
        idle()
        assertEquals(listOf("failed", "ready"), AdApp.rewards.distinct())
        AdApp.rewards.clear()
        AdController.showRewardVideo("revive")
        idle()
        // completed on the reward, then the shown ad and the bidder that lost the pick load again
        assertEquals(listOf("completed", "ready"), AdApp.rewards.distinct())
        val shown = impressions().single()
        assertEquals(AdType.RewardVideo.value, shown.getString("type"))
        assertEquals("revive", shown.getString("sdk_ad_scene"))
        // 8.0 is the ecpm of the admob RewardVideo entry in AdApp's config.
        assertEquals(8.0, AdController.getAdEcpmFromUser(), 0.0)
    }

    @Test
    fun showInterstitialShowsTheLoadedAd() {
        // Called for its side effect: it starts the interstitial load that the show needs.
        AdController.isInterstitialReady()
        idle()
        AdController.showInterstitial("level_end")
        idle()
        val shown = impressions().single()
        assertEquals(AdType.Interstitial.value, shown.getString("type"))
        assertEquals("googlead", shown.getString("channel"))
        assertEquals("level_end", shown.getString("sdk_ad_scene"))
    }

    @Test
    fun showOpenAdsShowsTheOpenAd() {
        idle()
        AdController.showOpenAds("launch")
        idle()
        val shown = impressions().single()
        assertEquals(AdType.Open.value, shown.getString("type"))
        assertEquals("launch", shown.getString("sdk_ad_scene"))
    }

    private fun shownBanners() = AdManager.adPool.getAdsByType(AdType.Banner).map { it as BaseBannerAd }.filter { it.isContainerVisible }

    /**
     * A RelativeLayout rule counts as set when its slot in rules is not 0.
     */
    private fun RelativeLayout.LayoutParams.rule(verb: Int) = rules[verb] != 0

    @Test
    fun bannerShowsTopThenBottomRotatesAndHides() {
        AdController.isBannerReady()
        idle()
        assertEquals(4, AdManager.adPool.getAdsByType(AdType.Banner).count { it.isAdUsable() })
        AdController.showBanner(AdController.ADPOS_TOP)
        AdApp.tick()
        idle()
        val banner = shownBanners().single()
        // admob has the highest Banner ecpm, 2.0, and shows first.
        assertEquals("admob", banner.getAdName())
        val params = banner.container.layoutParams as RelativeLayout.LayoutParams
        assertTrue(params.rule(RelativeLayout.ALIGN_PARENT_TOP))
        assertEquals(AdController.getBannerHeight(), params.height)
        // This is 50 dp in pixels: a density of 2.0 gives 100 and a density of 1.0 gives 50.
        assertEquals((50 * AdApp.activity.resources.displayMetrics.density).toInt(), AdController.getBannerHeight())

        AdController.showBanner(AdController.ADPOS_BOTTOM)
        idle()
        // Moving the banner to the bottom changes the rules of the same params object and clears
        // the top rule.
        assertTrue(params.rule(RelativeLayout.ALIGN_PARENT_BOTTOM))
        assertFalse(params.rule(RelativeLayout.ALIGN_PARENT_TOP))

        // bannerTimeCD is 2: the shown banner counts two more ticks, is dropped and reloaded, and
        // on the next tick the other ready banner takes its place
        AdApp.tick(3)
        idle()
        assertEquals("googlead", shownBanners().single().getAdName())
        // One impression per banner shown, in the order they were shown.
        assertEquals(listOf("admob", "googlead"), impressions().map { it.getString("channel") })

        AdController.hideBanner()
        idle()
        assertTrue(shownBanners().isEmpty())
    }

    @Test
    fun inGameAdFollowsTheLayoutJsonAndHides() {
        AdController.isInGameAdsReady()
        idle()
        // The layout gives the view a width of 300 at top 20 and lays out only a title, so the
        // headline shows and the body is gone.
        AdController.showInGameAds("shop", """{"view": {"w": 300, "h": 200, "left": 10, "top": 20},
            "title": {"w": 200, "h": 40, "top": 5, "left": 5, "size": 14}}""")
        idle()
        val view = (0 until AdManager.adContainer!!.childCount).map { AdManager.adContainer!!.getChildAt(it) }
            .filterIsInstance<NativeAdView>().single { it.visibility == View.VISIBLE }
        val params = view.layoutParams as RelativeLayout.LayoutParams
        assertEquals(300, params.width)
        assertEquals(20, params.topMargin)
        assertEquals(View.VISIBLE, view.headlineView!!.visibility)
        assertEquals(View.GONE, view.bodyView!!.visibility)
        assertEquals("shop", impressions().single().getString("sdk_ad_scene"))

        AdController.hideInGameAds()
        idle()
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun personalizedAdsSetThePolicyAge() {
        AdController.setPersonalizedAds(false)
        assertEquals(2, AdDataStore.policyAge)
        AdController.setPersonalizedAds(true)
        assertEquals(18, AdDataStore.policyAge)
    }
}
