/*
 * Runs one ad channel end to end for the ad types in a unit map. It serves an AdControl config
 * that lists only that channel's units, then checks readiness and shows each type in turn. It then
 * checks the ThinkingData impressions, the reward callback and the on-screen banners. The jobs
 * table supplies the readiness query and the show action for each type.
 */
package com.facebook.internal

import com.google.analytics.HostApp.idle
import com.google.analytics.HostApp.tdSent
import com.plugin.sdk.AdApp
import com.plugin.sdk.AdController
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * Pairs each ad type with its readiness query and its show action; the banner's action also runs
 * AdApp.tick() right after showing.
 */
private val jobs = mapOf(
    AdType.Banner to (AdController::isBannerReady to { AdController.showBanner(AdController.ADPOS_TOP); AdApp.tick() }),
    AdType.Interstitial to (AdController::isInterstitialReady to { AdController.showInterstitial("level_end") }),
    AdType.RewardVideo to (AdController::isRewardVideoReady to { AdController.showRewardVideo("revive") }),
    AdType.Open to (AdController::isOpenAdsReady to { AdController.showOpenAds("launch") }),
)

/**
 * One network's job as the app meets it: the ad server names only that network's [units], and an
 * ad of each type loads, is ready and shows (its impression is reported, the rewarded video
 * completes, the banner's view is on screen).
 */
fun showsEachAdType(channel: String, units: Map<AdType, String>) {
    val control = JSONObject()
    // Each type's key gets a one-element array holding the channel, the unit id and an ecpm of
    // 2.5.
    units.forEach { (type, id) -> control.put(type.key, JSONArray().put(JSONObject().put("channel", channel).put("adID", id).put("ecpm", 2.5))) }
    // Copies AdApp.CONFIG and swaps in only its AdControl section, so the rest of the config stays
    // as the app ships it.
    AdApp.start(JSONObject(AdApp.CONFIG).put("AdControl", control).toString())
    idle()
    units.keys.forEach { type ->
        val (ready, show) = jobs.getValue(type)
        // This first answer is dropped; only the answer given after the main looper has run is
        // asserted.
        ready()
        idle()
        assertTrue("$channel $type", ready())
        show()
        idle()
    }
    // mapOf keeps insertion order, so the expected impressions follow the order of the unit map.
    // For the "unity" map this is Banner, Interstitial, RewardVideo, Open, each as "unity " plus
    // the type's value.
    assertEquals(units.keys.map { "$channel ${it.value}" }, tdSent("track", "impression_ad").map { it.getString("channel") + " " + it.getString("type") })
    if (AdType.RewardVideo in units) assertTrue(AdApp.rewards.contains("completed"))
    AdManager.adPool.getAdsByType(AdType.Banner).forEach {
        assertTrue((it as BaseBannerAd).isContainerVisible && it.container.childCount == 1)
    }
    // The test classes that call this have no @After, so the app is stopped here.
    AdApp.stop()
}
