/*
 * Exercises AnalyticsControl's public calls against the recorded output of each analytics library.
 * It covers ThinkingData events, public and user properties, A/B tests, and the user id reaching
 * Facebook, Firebase and ThinkingData. It also covers purchases, Adjust tokens, deep links, the
 * config and tag requests with server failures, the rewarded-ad funnel and online time. Every test
 * starts from a fresh HostApp, so recorded events and the server begin empty.
 */
package com.plugin.analytics

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.calbetor.lib.base.OnCallBackDelegate
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.analytics.AdDataStore
import com.google.analytics.HostApp
import com.google.analytics.HostApp.firebase
import com.google.analytics.HostApp.td
import com.google.analytics.HostApp.tdSent
import com.plugin.server.ConfigServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AnalyticsControlTest {
    @Before
    fun start() = HostApp.start()

    @Test
    fun thinkingDataEventsAndPublicProperties() {
        // Public properties are added to every later ThinkingData event until cleared.
        AnalyticsControl.setTDPublicEventProperties("""{"channel":"web","g_tests":[{"id":1,"keys":"k"}]}""")
        AnalyticsControl.sendThinkingDataEvent("level_up", """{"level":3}""")
        AnalyticsControl.clearTDPublicEventProperty("channel")
        AnalyticsControl.sendThinkingDataEvent("level_up", null)
        val (first, second) = tdSent("track", "level_up")
        assertEquals(3, first.getInt("level"))
        assertEquals("web", first.getString("channel"))
        // Entries in g_tests lose their "keys" field when sent as a public property.
        assertFalse(first.getJSONArray("g_tests").getJSONObject(0).has("keys"))
        // Every event also carries "pn" with this value.
        assertEquals("com.facebook.internal.plugin", first.getString("pn"))
        // Clearing one property removes only that one; g_tests is still sent.
        assertFalse(second.has("channel"))
        assertTrue(second.has("g_tests"))
        AnalyticsControl.clearTDPublicEventProperties()
        AnalyticsControl.sendThinkingDataEvent("level_up", null)
        // Clearing all public properties drops g_tests from the third event.
        assertFalse(tdSent("track", "level_up")[2].has("g_tests"))
    }

    @Test
    fun thinkingDataUserPropertiesAndIds() {
        AnalyticsControl.setUserProperties(JSONObject("""{"vip":true}"""))
        AnalyticsControl.setOnceProperties(JSONObject("""{"first_level":1}"""))
        AnalyticsControl.setAddedProperty("coins", 5)
        // An empty object adds no user_set record, so the last record still has vip.
        AnalyticsControl.setUserProperties(JSONObject())
        assertTrue(tdSent("user_set").last().getBoolean("vip"))
        assertEquals(1, tdSent("user_setOnce").last().getInt("first_level"))
        assertEquals(5, tdSent("user_add").single().getInt("coins"))
        // These ids come straight from the ThinkingData instance.
        assertEquals(td.distinctId, AnalyticsControl.getUserDistinctId())
        assertEquals(td.deviceId, SDKBridge.getThinkingDataDeviceId())
        assertEquals(td.deviceId, JSONObject(AnalyticsControl.getTDPresetProperty()).getString("#device_id"))
    }

    @Test
    fun abTestKeepsCompleteEntriesAsPublicProperty() {
        // Only objects with both "test" and "groupName" are kept, without their other fields. Here
        // the entry "t2" (no groupName) and the number 7 are dropped.
        val kept = AnalyticsControl.startABTest("""[{"test":"t1","groupName":"A","keys":[1]},{"test":"t2"},7]""")
        assertEquals("""[{"test":"t1","groupName":"A"}]""", kept)
        assertEquals(kept, tdSent("track", "sdk_ab_testing").single().getJSONArray("sdk_tests").toString())
        AnalyticsControl.sendThinkingDataEvent("play", null)
        // The kept tests are also attached to later events as sdk_tests.
        assertEquals(kept, tdSent("track", "play").single().getJSONArray("sdk_tests").toString())
        // An empty list clears the property, so the next event has no sdk_tests.
        assertEquals("[]", AnalyticsControl.startABTest("[]"))
        AnalyticsControl.sendThinkingDataEvent("play", null)
        assertFalse(tdSent("track", "play")[1].has("sdk_tests"))
    }

    @Test
    fun userIdReachesFacebookFirebaseAndThinkingData() {
        AnalyticsControl.setUserId("player-1")
        // A null id leaves the previous id in place.
        AnalyticsControl.setUserId(null)
        assertEquals("player-1", AnalyticsControl.getUserId())
        assertEquals("player-1", AppEventsLogger.userId)
        assertEquals("player-1", firebase.userId)
        AnalyticsControl.sendThinkingDataEvent("play", null)
        // The id becomes the account id of the next ThinkingData event.
        assertEquals("player-1", td.sent.last().getString("#account_id"))
    }

    @Test
    fun facebookEvents() {
        AnalyticsControl.sendFacebookEvent("open_shop", Bundle().apply { putString("tab", "gems") })
        // This overload passes a value, which becomes valueToSum.
        SDKBridge.sendFacebookEvent("spend", 2.5, null)
        val (shop, spend) = AppEventsLogger.logged
        assertEquals("gems", shop.params.getString("tab"))
        assertEquals("spend" to 2.5, spend.name to spend.valueToSum)
    }

    @Test
    fun purchaseGoesToFacebookAndAdjust() {
        // A purchase is logged to Facebook and sent to Adjust as revenue under the "adjust_iap"
        // token from the meta-data.
        AnalyticsControl.sendPurchaseEvent(4.99, "EUR", """{"sku":"gems_100"}""")
        val purchase = AppEventsLogger.logged.single()
        assertEquals(BigDecimal("4.99"), purchase.amount)
        assertEquals("EUR", purchase.currency.currencyCode)
        assertEquals("gems_100", purchase.params.getString("sku"))
        val revenue = Adjust.trackedEvents.single()
        // The revenue event keeps the amount and currency exactly as passed.
        assertEquals(listOf("iap-token", 4.99, "EUR"), listOf(revenue.eventToken, revenue.revenue, revenue.currency))
    }

    @Test
    fun firebaseEventsAndUserProperties() {
        AnalyticsControl.sendFirebaseEvent("tap", null)
        // An empty event name sends nothing.
        AnalyticsControl.sendFirebaseEvent("", null)
        AnalyticsControl.sendFirebaseStandardEvent("level_start", Bundle().apply { putInt("level", 2) })
        AnalyticsControl.setFirebaseUserProperty("league", "gold")
        // Custom events get the "_fba" suffix; standard events keep their name.
        assertEquals(listOf("tap_fba", "level_start"), firebase.events.map { it.name })
        assertEquals(2, firebase.events[1].params.getInt("level"))
        assertEquals("gold", firebase.userProperties["league"])
    }

    @Test
    fun adjustEventsAndAttributionCallback() {
        AdDataStore.adjustEventTokens = JSONObject("""{"level_10":"tok10"}""")
        // Names are resolved through adjustEventTokens; "level_11" has no token, so nothing is
        // tracked for it.
        AnalyticsControl.sendAdjustEventWithName("level_10")
        AnalyticsControl.sendAdjustEventWithName("level_11")
        AnalyticsControl.sendAdjustEventWithToken("tok-direct")
        assertEquals(listOf("tok10", "tok-direct"), Adjust.trackedEvents.map { it.eventToken })
        var attribution: AdjustAttribution? = null
        AnalyticsControl.setAdjustCallBack { attribution = it }
        // The callback runs right away with an attribution whose adid matches Adjust's.
        assertEquals(Adjust.getAdid(), attribution!!.adid)
    }

    @Test
    fun deepLinkIsFetchedAndKept() {
        AppLinkData.deferredTargetUri = Uri.parse("game://level/3")
        var link: String? = null
        // The deferred link arrives on the main looper, so idle() must run before it is read.
        AnalyticsControl.requestDeepLink { link = it }
        HostApp.idle()
        // Cleared, so the second request finds no link.
        AppLinkData.deferredTargetUri = null
        assertEquals("game://level/3", link)
        assertEquals("game://level/3", AnalyticsControl.getDeepLink())
        AnalyticsControl.requestDeepLink(null)
        HostApp.idle()
        // With no deferred link, the kept link becomes "", and a null callback is accepted.
        assertEquals("", AnalyticsControl.getDeepLink())
    }

    @Test
    fun constConfigComesFromTheServiceOrItsLastAnswer() {
        // Expected answer: the ConfigConstant of the ad config the server hands out.
        val served = JSONObject(ConfigServer::class.java.getResource("ad_config.json")!!.readText()).getJSONObject("ConfigConstant")
        val results = mutableListOf<String?>()
        AnalyticsControl.requestConstConfig(false, """{"scene":"shop"}""") { results.add(it) }
        HostApp.await { results.size == 1 }
        // The extra parameters are sent in the request body.
        assertEquals("shop", HostApp.server.adRequests.single().getString("scene"))
        // After the server starts failing, the callback still gets the last successful answer.
        HostApp.server.failWith(500)
        AnalyticsControl.requestConstConfig(false, """{"scene":"shop"}""") { results.add(it) }
        HostApp.await { results.size == 2 }
        assertEquals(listOf(served.toString(), served.toString()), results)
    }

    @Test
    fun tagMessageGivesTheTagsOrTheFailureCode() {
        val answers = mutableListOf<String>()
        val delegate = object : OnCallBackDelegate {
            override fun onSuccess(message: String) { answers.add(message) }
            override fun onFailure(code: Int, msg: String?) { answers.add("failed $code") }
        }
        AnalyticsControl.requestTagMessage(false, delegate)
        HostApp.await { answers.size == 1 }
        // On success the delegate gets the server's JSON answer.
        assertEquals("android", JSONObject(answers[0]).getJSONObject("data").getString("platform"))
        HostApp.server.failWith(503)
        AnalyticsControl.requestTagMessage(false, delegate)
        HostApp.await { answers.size == 2 }
        // On failure it gets the HTTP status through onFailure.
        assertEquals("failed 503", answers[1])
    }

    @Test
    fun rewardedAdFunnelEvents() {
        // The scene and button names are joined with "_", so ("shop", "x2") becomes "shop_x2". A
        // rewarded call is recorded as "done" and a button show as "show". An empty scene sends
        // nothing.
        AnalyticsControl.sendAdSenseShow("shop")
        AnalyticsControl.sendAdSenseShowAd("shop", "x2")
        AnalyticsControl.sendAdSenseRewarded("shop", "x2")
        AnalyticsControl.sendAdSenseButtonClick("shop", "x2")
        AnalyticsControl.sendAdSenseButtonShow("shop", "x2")
        AnalyticsControl.sendAdSenseShow("")
        assertEquals(
            listOf("shop show", "shop_x2 show_ad", "shop_x2 done", "shop_x2 click", "shop_x2 show"),
            tdSent("track", "sdk_rv_event").map { it.getString("sdk_rv_sense") + " " + it.getString("sdk_rv_act") }
        )
    }

    @Test
    fun onlineTimeCountsOnlyInForeground() {
        // Online time grows only while an activity is resumed.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val before = AnalyticsControl.getOnlineTime()
        HostApp.await { AnalyticsControl.getOnlineTime() > before }
        activity.pause().stop()
        val online = AnalyticsControl.getOnlineTime()
        Thread.sleep(1100)
        // After stop, more than a second passes with no change, compared with zero tolerance.
        assertEquals(online, AnalyticsControl.getOnlineTime(), 0.0)
        activity.destroy()
    }
}
