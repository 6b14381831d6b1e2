/*
 * Checks which UA milestone events fire from the points table held in AdDataStore. Each test sets
 * the table, calls the counters, and compares the event names sent to Firebase in order. Setup
 * sends through Firebase only, with install time now and play day 0, so every day window starts
 * open.
 */
package com.plugin.analytics

import com.adjust.sdk.Adjust
import com.facebook.appevents.AppEventsLogger
import com.google.analytics.AdDataStore
import com.google.analytics.HostApp
import com.google.analytics.HostApp.firebase
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UAEventToolsTest {
    @Before
    fun start() {
        HostApp.start()
        // Platform "2" sends through Firebase; the last test shows that "13" sends through
        // Facebook and Adjust instead.
        AdDataStore.uaUniversalPointsPlatform = "2"
        AdDataStore.installTime = System.currentTimeMillis()
        AdDataStore.playDay = 0
    }

    private fun points(json: String) {
        AdDataStore.uaUniversalPoints = JSONObject(json)
    }

    /**
     * Strips the suffix Firebase custom events get, leaving the milestone names.
     */
    private fun sent() = firebase.events.map { it.name.removeSuffix("_fba") }

    @Test
    fun milestoneEventsFireWhenDue() {
        points("""{"rv":{"loop":[2],"once":[3]},"level":{"once":{"10":[1]}},"online":{"loop":[1]}}""")
        // Three calls: loop [2] fires once at 2, and once [3] fires at 3.
        repeat(3) { UAEventTools.wrv() }
        UAEventTools.levelCompleted("10")
        // An empty level name counts nothing.
        UAEventTools.levelCompleted("")
        UAEventTools.onLinePlay()
        // The level milestone name carries the level and the count; the online name ends in "min".
        assertEquals(listOf("sdk_ua_rv_loop_2", "sdk_ua_rv_once_3", "sdk_ua_level_once_10_1", "sdk_ua_online_loop_1min"), sent())
    }

    @Test
    fun dayWindowsFollowTheInstallTimeUntilPlayDay30() {
        points("""{"int":{"once":[1],"once_1D":[1],"once_2D":[1]}}""")
        // 30 hours after install falls in the second day, so once_2D fires and once_1D does not.
        AdDataStore.installTime = System.currentTimeMillis() - 30 * 3600 * 1000L
        UAEventTools.wint()
        // Past play day 30 the day windows close, so this call adds nothing.
        AdDataStore.playDay = 31
        UAEventTools.wint()
        assertEquals(listOf("sdk_ua_int_once_1", "sdk_ua_int_once_2D_1"), sent())
    }

    @Test
    fun countingRules() {
        points("""{"custom":{"loop":{"gold":[2]},"once":{"gold":[12]}},"ltv":{"once":[0.5]},"activity":{"loop":[10],"once":[5]}}""")
        UAEventTools.customEvent("gold", 10.0)
        UAEventTools.customEvent("gold", 1.0)
        UAEventTools.customEvent("gold", 1.0)
        UAEventTools.customEvent("gold", 1.0)
        // The decimal point in an LTV milestone becomes "_", so 0.5 is named ltv_once_0_5.
        UAEventTools.addLTV(0.5)
        UAEventTools.activityCompleted(5)
        UAEventTools.activityCompleted(5)
        // The list fixes both how many times each custom and activity point fires and their order.
        assertEquals(
            listOf("sdk_ua_custom_loop_gold_2", "sdk_ua_custom_loop_gold_2", "sdk_ua_custom_loop_gold_2", "sdk_ua_custom_loop_gold_2",
                "sdk_ua_custom_once_gold_12", "sdk_ua_ltv_once_0_5", "sdk_ua_activity_loop_10", "sdk_ua_activity_once_5", "sdk_ua_activity_loop_10"),
            sent()
        )
    }

    @Test
    fun platformDigitsPickTheServices() {
        points("""{"rv":{"once":[1]}}""")
        AdDataStore.uaUniversalPointsPlatform = "13"
        AdDataStore.adjustEventTokens = JSONObject("""{"sdk_ua_rv_once_1":"tok-rv"}""")
        UAEventTools.wrv()
        // Platform "13" sends no Firebase event; the Adjust token is looked up by the milestone
        // name.
        assertEquals(listOf<String>(), sent())
        assertEquals("sdk_ua_rv_once_1", AppEventsLogger.logged.single().name)
        assertEquals("tok-rv", Adjust.trackedEvents.single().eventToken)
    }
}
