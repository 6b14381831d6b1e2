/*
 * Checks what the library does at process start and over an activity's life. It checks the
 * declared provider, the Adjust token, the device id, the install referrer reaching Firebase and
 * ThinkingData, and the Sentry tag. It then checks the open and close view events sent as the
 * activity resumes and stops. A second test checks that day gaps count calendar days when a
 * daylight-saving change falls between them.
 */
package com.google.analytics

import android.app.Activity
import com.adjust.sdk.Adjust
import com.android.installreferrer.api.InstallReferrerClient
import com.calbetor.lib.base.kotlin.AppUtil
import com.calbetor.lib.base.kotlin.BaseDataBridge
import com.google.analytics.HostApp.firebase
import com.google.analytics.HostApp.tdSent
import io.sentry.Sentry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StartProviderTest {
    @Test
    fun startTracksTheSession() {
        // The referrer is set before start() and cleared right after, so only this start sees it.
        InstallReferrerClient.installReferrerOfThisInstall = "utm_source=ads&utm_medium=cpc"
        // The host's Sentry, in case a start without its DSN came first in this process
        Sentry.init { it.dsn = HostApp.meta["sentry_dsn"] }
        HostApp.start()
        InstallReferrerClient.installReferrerOfThisInstall = ""
        // The provider must be declared in the manifest under this authority, since Android
        // creates it from there at process start.
        val declared = RuntimeEnvironment.getApplication().packageManager.resolveContentProvider("com.facebook.internal.plugin.start", 0)
        assertEquals(StartProvider::class.java.name, declared!!.name)
        assertEquals("adjust-app", Adjust.config.appToken)
        assertEquals(BaseDataBridge.deviceId, AdDataStore.deviceId)
        assertEquals("utm_source=ads&utm_medium=cpc", AdDataStore.installReference)
        assertEquals("cpc", firebase.userProperties["utm_medium"])
        assertTrue(tdSent("user_set").any { it.optString("utm_source") == "ads" })
        var tags = mapOf<String, String>()
        Sentry.configureScope { tags = it.tags }
        assertEquals("SDK", tags["sdk_source"])
        // The idfa property is sent later, off the main thread, so the test polls for it.
        HostApp.await { tdSent("user_set").any { it.has("idfa") } }

        // setup() drives the activity through create, start and resume, which resumes Adjust and
        // sends the "open" view event.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(Adjust.resumed)
        HostApp.await { tdSent("track", "new_session").isNotEmpty() }
        assertEquals("open", tdSent("track", "sdk_view_event").single().getString("sdk_view_action"))
        activity.pause().stop()
        assertFalse(Adjust.resumed)
        // The second view event, sent by pause and stop, carries "close".
        assertEquals("close", tdSent("track", "sdk_view_event")[1].getString("sdk_view_action"))
        activity.destroy()
    }

    @Test
    fun dayGapsCountCalendarDaysAcrossDaylightSaving() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val day = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // In New York the two noons straddle the spring-forward change, so they are 47 hours
            // apart, yet the gap must count as 2 days.
            assertEquals(2, AppUtil.getDateGapCount(day.parse("2026-03-07 12:00")!!.time, day.parse("2026-03-09 12:00")!!.time))
        } finally {
            // Restores the default zone, so later tests in this JVM keep their zone.
            TimeZone.setDefault(zone)
        }
    }
}
