/*
 * Checks FirebaseHelper's remote config and push topics. The first test waits for the activation
 * caused by initialize(), then reads defaults by type, including a wrongly typed key and a missing
 * one. The second test checks that setting push on subscribes to a topic named after the
 * whole-hour part of the local offset, and that setting it off removes it.
 */
package com.plugin.analytics

import com.google.analytics.HostApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FirebaseHelperTest {
    @Test
    fun remoteConfigIsFetchedAndReadByType() {
        val config = FirebaseRemoteConfig.getInstance()
        // The count is read before start, so the wait below is for an activation caused by
        // initialize().
        val activated = config.activateCount
        HostApp.start()
        FirebaseHelper.initialize(RuntimeEnvironment.getApplication())
        HostApp.await { config.activateCount > activated }
        config.setDefaultsAsync(mapOf("ads_on" to true, "ratio" to 0.5, "coins" to 10, "title" to "Hi"))
        assertTrue(FirebaseHelper.getRemoteBoolean("ads_on"))
        assertEquals(0.5, FirebaseHelper.getRemoteDouble("ratio"), 0.0)
        assertEquals(10L, FirebaseHelper.getRemoteLong("coins"))
        assertEquals("Hi", FirebaseHelper.getRemoteString("title"))
        // A string value read as a boolean gives false, and a missing long gives 0.
        assertFalse(FirebaseHelper.getRemoteBoolean("title"))
        assertEquals(0L, FirebaseHelper.getRemoteLong("missing"))
    }

    @Test
    fun pushTopicCarriesTheWholeHourOffset() {
        val zone = TimeZone.getDefault()
        // Kolkata is at +5:30, so the topic carries only the whole hours, 5.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val topics = FirebaseMessaging.getInstance().topics
            FirebaseHelper.setPushStatus(true)
            HostApp.await { topics.contains("daily1_5") }
            FirebaseHelper.setPushStatus(false)
            // Turning push off unsubscribes, leaving no topics.
            HostApp.await { topics.isEmpty() }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
