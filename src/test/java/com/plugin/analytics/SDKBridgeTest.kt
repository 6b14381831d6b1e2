package com.plugin.analytics

import com.google.analytics.AdDataStore
import com.google.analytics.HostApp
import com.plugin.server.ConfigServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKBridgeTest {
    @Test
    fun adConfigIsFetchedWithTheTagsOrReadFromTheCacheWhenTheServiceIsDown() {
        HostApp.start()
        val served = JSONObject(ConfigServer::class.java.getResource("ad_config.json")!!.readText()).toString()
        val configs = mutableListOf<String>()
        SDKBridge.requestAdConfig(false, listOf("vip:gold")) { configs.add(it.toString()) }
        HostApp.await { configs.size == 1 }
        val tags = HostApp.server.adRequests.single().getJSONArray("tags").toString()
        assertTrue(tags, tags.contains("\"vip:gold\"") && tags.contains("\"platform:android\""))
        assertEquals("C", AdDataStore.groupC)
        HostApp.server.stop()
        SDKBridge.requestAdConfig(false, emptyList()) { configs.add(it.toString()) }
        HostApp.await { configs.size == 2 }
        assertEquals(listOf(served, served), configs)
    }
}
