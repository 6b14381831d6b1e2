/*
 * Prepares the host app under Robolectric for each test. It starts a new ConfigServer on a free
 * port and writes the manifest meta-data that points the tag and ad URLs at it. It clears what
 * earlier tests recorded in the process-wide analytics singletons and creates StartProvider. Tests
 * call start() first and then read results through td, firebase and tdSent. For work on other
 * threads they use await(), which keeps draining the main looper.
 */
package com.google.analytics

import android.os.Bundle
import android.os.Looper
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.plugin.server.ConfigServer
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host app under Robolectric: its manifest meta-data, pointing the service URLs at a
 * [ConfigServer] on 127.0.0.1, and the library's start as Android runs it at process start
 * (Robolectric itself creates no manifest providers).
 */
object HostApp {
    /**
     * The same key is written into the meta-data and used to look up the ThinkingData instance in
     * td, so both must match.
     */
    const val TD_KEY = "td-app-key"
    val meta = mapOf(
        "analytics_tga_appkey" to TD_KEY, "url_td" to "http://localhost/td", "adjust_token" to "adjust-app",
        "adjust_iap" to "iap-token", "adjust_new_session" to "session-token", "sentry_dsn" to "http://key@localhost/1"
    )

    /** The replacement of the tag and ad-config service, a fresh one for each start. */
    lateinit var server: ConfigServer

    fun start() {
        // Stops the previous server, so each start gets a new server and a new port.
        if (::server.isInitialized) server.stop()
        // Port 0 lets the system pick a free port.
        server = ConfigServer.start(0)
        // Release and debug keys point at the same paths, so either build setting reaches this
        // server.
        val urls = listOf("url_tag", "url_tag_debug").associateWith { server.url(ConfigServer.TAG_PATH) } +
            listOf("url_ad", "url_ad_debug").associateWith { server.url(ConfigServer.AD_PATH) }
        val app = RuntimeEnvironment.getApplication()
        // Merges the fixed meta-data with the server URLs into the package's application
        // meta-data, which the library reads at start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { (meta + urls).forEach { (k, v) -> putString(k, v) } }
        // Every device has one; Robolectric leaves it null.
        app.applicationInfo.nativeLibraryDir = app.filesDir.path
        // These singletons outlive a single test, so their records are cleared before the library
        // starts again.
        td.sent.clear()
        firebase.events.clear()
        AppEventsLogger.logged.clear()
        Adjust.trackedEvents.clear()
        // Creating the provider runs the library's start; idle() then runs what that start posted
        // to the main looper.
        Robolectric.buildContentProvider(StartProvider::class.java).create()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for what the library does on its thread pool. */
    fun await(done: () -> Boolean) {
        // Up to 300 rounds of looper draining with 10 ms sleeps, roughly three seconds before the
        // test fails.
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Looked up again on every access, always with TD_KEY.
     */
    val td: ThinkingAnalyticsSDK get() = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(null, TD_KEY, null))
    val firebase: FirebaseAnalytics get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    /** The properties of each ThinkingData record of that type and event name. */
    fun tdSent(type: String, name: String? = null): List<JSONObject> = td.sent.toList()
        .filter { it.optString("#type") == type && (name == null || it.optString("#event_name") == name) }
        .map { it.getJSONObject("properties") }
}
