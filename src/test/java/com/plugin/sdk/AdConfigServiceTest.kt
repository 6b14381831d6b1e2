/*
 * Checks AdController.init against the config server's own ad_config.json rather than AdApp's
 * config. Every type gets the served number of ads, all on known networks, and the request carries
 * the tags. After the server stops, a second init still restores the config.
 */
package com.plugin.sdk

import android.app.Activity
import com.calbetor.lib.base.NetWorkHelper
import com.facebook.internal.AdManager
import com.facebook.internal.AdNetwork
import com.facebook.internal.AdType
import com.facebook.internal.AppConfig
import com.google.analytics.HostApp
import com.plugin.server.ConfigServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigServiceTest {
    private fun init() = Robolectric.buildActivity(Activity::class.java).setup().also {
        AdController.init(it.get(), SDKConfig.SDKConfigBuilder().setTags(arrayListOf("vip:gold")).build())
    }

    @Test
    fun initFetchesTheAdConfigOrUsesTheCachedOneWhenTheServiceIsDown() {
        HostApp.start()
        val served = JSONObject(ConfigServer::class.java.getResource("ad_config.json")!!.readText()).getJSONObject("AdControl")
        val first = init()
        HostApp.await { AdManager.configManager.getAdsForType(AdType.InGame).isNotEmpty() }
        AdType.values().forEach { assertEquals(served.getJSONArray(it.key).length(), AdManager.configManager.getAdsForType(it).size) }
        assertTrue(AdManager.configManager.getAllAds().none { it.channel == AdNetwork.Unknown })
        // single() means exactly one ad request reached the server; its tags hold the caller's tag
        // plus platform:android.
        val tags = HostApp.server.adRequests.single().getJSONArray("tags").toString()
        assertTrue(tags, tags.contains("\"vip:gold\"") && tags.contains("\"platform:android\""))

        // the ads of this config load, before the activity goes and resets AdManager
        HostApp.await { AdType.values().all { AdManager.adPool.hasReadyAd(it) } }
        first.pause().stop().destroy()
        HostApp.server.stop()
        // Zeroed so that the await below can pass only once the second init has set the value
        // again, with the server down.
        AppConfig.discardBanner = 0
        init()
        HostApp.await { AppConfig.discardBanner == 3_600_000L }
    }

    @Test
    fun postWithoutUrlOrParamsFailsWithoutThrowing() {
        // The test passes as long as no exception escapes for an empty URL and null params.
        NetWorkHelper.makeHttpPostRequestWithoutEncrypt("", null, null)
    }
}
