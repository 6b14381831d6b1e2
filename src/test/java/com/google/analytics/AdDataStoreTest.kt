/*
 * Checks how AdDataStore takes in remote config over two calls in one process. The first call sets
 * every value. The second call may only change the ConfigConstant weight group. The test also
 * checks the derived EU flag and the ref key map, and that a Facebook event is logged a second
 * time under its mapped name.
 */
package com.google.analytics

import com.calbetor.lib.base.kotlin.BaseDataBridge
import com.facebook.appevents.AppEventsLogger
import com.plugin.analytics.SDKBridge
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class AdDataStoreTest {
    @Test
    fun remoteConfigAppliesOncePerProcessExceptGroupC() {
        HostApp.start()
        // A new process: the values apply once per process.
        (AdDataStore::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        AdDataStore.applyRemoteConfig(JSONObject("""{"config":{"weightGroup":"A1"},"ConfigConstant":{"weightGroup":"C1",
            "ua_universal_points":"{\"rv\":{\"loop\":[2]}}","ua_universal_points_platform":"12","calculateDateCD":0.5,
            "ua_adjust_event_tokens":"{\"lvl\":\"t1\"}","_inEU_":"1","ref_fb_buy":"buy_gems","ref_none":""}}"""))
        // Only groupC takes the new value ("C2"). groupA stays "A1", and "_inEU_":"0" does not
        // undo the EU flag set by the first call.
        AdDataStore.applyRemoteConfig(JSONObject("""{"config":{"weightGroup":"A2"},"ConfigConstant":{"weightGroup":"C2","_inEU_":"0"}}"""))
        try {
            assertEquals(listOf("A1", "C2", "12", "t1"), listOf(AdDataStore.groupA, AdDataStore.groupC, AdDataStore.uaUniversalPointsPlatform, AdDataStore.adjustEventTokens.getString("lvl")))
            assertEquals(2, AdDataStore.uaUniversalPoints.getJSONObject("rv").getJSONArray("loop").getInt(0))
            // The served calculateDateCD of 0.5 reads back as 1.0.
            assertEquals(1.0, AdDataStore.calculateDateCD, 0.0)
            assertTrue(BaseDataBridge.isInEu)
            // Only the entry with a non-empty value appears, keyed by that value and mapped to its
            // key minus the "ref_" prefix; ref_none has no entry.
            assertEquals(mapOf("buy_gems" to "fb_buy"), AdDataStore.refKeyMap)
            SDKBridge.sendFacebookEvent("buy_gems", null)
            // A mapped event is logged twice: under its own name and then under the mapped name.
            assertEquals(listOf("buy_gems", "fb_buy"), AppEventsLogger.logged.map { it.name })
        } finally {
            // Resets the EU flag in finally, so later tests in this process never start inside the
            // EU.
            AdDataStore.inEu = false
        }
    }
}
