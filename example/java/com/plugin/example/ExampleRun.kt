/*
 * Drives ExampleActivity from start to end inside Robolectric. It starts ConfigServer on a fixed
 * port, creates StartProvider by hand, sets up the activity, then waits until the ad configuration
 * has been requested and no HTTP call is still running. It then runs each step with a pause after
 * it, and finally reads the events recorded by the ThinkingAnalyticsSDK instance to print the ad
 * impressions. settle is what lets main-looper work and background callbacks move forward between
 * the stages.
 */
package com.plugin.example

import android.os.Looper
import cn.thinkingdata.analytics.TDConfig
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import com.calbetor.lib.base.NetWorkHelper
import com.google.analytics.StartProvider
import com.plugin.server.ConfigServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the example host app under Robolectric, which stands in for the device, against the
 * replacement of the tag and ad-config service on this machine (the port its manifest names) and
 * the SDK stand-ins; prints what each step returned and which ads showed, then ends.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    /**
     * Alternates idling the main looper with 20 ms sleeps until the wall-clock deadline passes, so
     * tasks posted to the main thread from background threads also run. For example, settle(50)
     * idles at about 0, 20 and 40 ms, then stops.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun run() {
        // Started first, so the server is already listening when the first config request arrives.
        val server = ConfigServer.start(18930)
        val app = RuntimeEnvironment.getApplication()
        // What the device provides and Robolectric leaves out: a native library folder, and the
        // manifest's providers created at process start (the library's start).
        app.applicationInfo.nativeLibraryDir = app.filesDir.path
        Robolectric.buildContentProvider(StartProvider::class.java).create()
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // The ad configuration arrives, and the ads it names load.
        while (server.adRequests.isEmpty() || NetWorkHelper.getHttpClient().dispatcher.runningCallsCount() > 0) settle(50)
        // The wait above ends only once adRequests holds at least one request, so last() has
        // something to return; optJSONArray gives null when that request carried no tags.
        activity.say("ad configuration served for tags ${server.adRequests.last().optJSONArray("tags")}")
        // Two more seconds let the ads named by the configuration finish loading before the
        // readiness checks run.
        settle(2000)
        activity.steps.forEach { (name, step) ->
            val result = step()
            // Steps that return nothing give Unit, which prints as done, so every step still
            // prints a line.
            activity.say("$name -> ${if (result == Unit) "done" else result}")
            // The pause after each step lets show and load callbacks arrive before the next step,
            // so their messages appear in order.
            settle(1200)
        }
        val td = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(app, "example-td-key", null))
        // Only impression_ad events are kept; the properties of each give the ad type, channel,
        // price and scene printed below.
        td.sent.filter { it.optString("#event_name") == "impression_ad" }.forEach {
            val ad = it.getJSONObject("properties")
            activity.say("ad shown: ${ad.optString("type")} from ${ad.optString("channel")} at ${ad.optString("sdk_ad_price")} (scene ${ad.optString("sdk_ad_scene")})")
        }
        // Entries with no event name fall back to their #type, so every recorded entry appears in
        // the list.
        activity.say("events sent to ThinkingData: ${td.sent.map { it.optString("#event_name", it.optString("#type")) }}")
        server.stop()
    }
}
