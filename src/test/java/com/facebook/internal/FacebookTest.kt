/*
 * Tests for the Facebook bidding and native channels. The bidding test shows every ad type, InGame
 * included, and checks the in-game view. The native test shows a banner in place. It then shows
 * the interstitial and the open ad on the NativeAdLauncher screen, which Robolectric builds from
 * the intent the app started.
 */
package com.facebook.internal

import android.view.View
import android.widget.TextView
import com.facebook.internal.NetworkAds.ads
import com.facebook.internal.NetworkAds.config
import com.facebook.internal.NetworkAds.impressions
import com.facebook.internal.NetworkAds.load
import com.facebook.internal.NetworkAds.loadAndShow
import com.facebook.internal.plugin.R
import com.google.analytics.HostApp.idle
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FacebookTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun biddingAdsLoadAreChosenAndShow() {
        AdApp.start(config("", "facebook" to "app\$placement"))
        loadAndShow("facebook", *AdType.values())
        assertEquals(AdType.values().toList(), impressions())
        // The in-game title reads app$placement-InGame, the id config built for that entry, and
        // its parent must be visible.
        val title = AdApp.activity.findViewById<TextView>(R.id.in_game_title)
        assertEquals(View.VISIBLE, (title.parent as View).visibility)
        assertEquals("app\$placement-InGame", title.text)
    }
}

@RunWith(RobolectricTestRunner::class)
class FullFacebookTest {
    @After
    fun stop() = AdApp.stop()

    @Test
    fun nativeAdsLoadAreChosenAndShowInBannerAndFullScreen() {
        AdApp.start(config("", "fullfacebook" to "app\$placement"))
        loadAndShow("fullfacebook", AdType.Banner)
        assertEquals(listOf(AdType.Banner), impressions())
        // the interstitial and the open ad show their native ad on a screen of their own
        for ((type, show) in listOf(AdType.Interstitial to AdController::showInterstitial, AdType.Open to AdController::showOpenAds)) {
            load(type)
            val ad = ads(type, "fullfacebook").single()
            assertTrue(ad.isLoaded())
            show("level_end")
            // The show only starts an intent; Robolectric must build and set up the activity from
            // it for onCreate to run.
            val screen = Robolectric.buildActivity(NativeAdLauncher::class.java, shadowOf(AdApp.activity).nextStartedActivity).setup()
            assertEquals("app\$placement-${type.key}", screen.get().findViewById<TextView>(R.id.native_ad_title).text)
            screen.get().findViewById<View>(R.id.native_ad_close).performClick()
            // Destroying the screen runs the holder's onDismiss, after which the ad no longer
            // counts as loaded.
            screen.pause().stop().destroy()
            assertFalse(ad.isLoaded())
        }
    }
}
