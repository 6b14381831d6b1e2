/*
 * Two test classes that each hook code into AdApp.start's beforeInit, ahead of the first
 * AdController.init. One limits which ad types load through enableAdWithTypes and widens the list
 * later. The other loads the consent form and walks it through load, show, close and reset. Each
 * ends with AdApp.stop.
 */
package com.plugin.sdk

import com.facebook.internal.AdManager
import com.facebook.internal.AdType
import com.google.analytics.HostApp.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// These jobs depend on the first init of the process (the type allow-list, the consent state the
// ads keep); each test class runs in a JVM of its own (surefire's reuseForks=false).

@RunWith(RobolectricTestRunner::class)
class AdTypesAllowListTest {
    @Test
    fun enableAdWithTypesAllowsOnlyTheListedTypes() {
        AdApp.start { AdController.enableAdWithTypes("[2]") }
        idle()
        assertTrue(AdManager.adPool.hasReadyAd(AdType.Interstitial))
        // open ads are never held back
        assertTrue(AdManager.adPool.hasReadyAd(AdType.Open))
        // Asked for a type outside the list, isBannerReady answers false, and even after the idle
        // no banner has loaded.
        assertFalse(AdController.isBannerReady())
        idle()
        assertFalse(AdManager.adPool.hasReadyAd(AdType.Banner))
        // a type allowed later loads at once
        AdController.enableAdWithTypes("[0]")
        idle()
        assertTrue(AdManager.adPool.hasReadyAd(AdType.Banner))
        AdApp.stop()
    }
}

@RunWith(RobolectricTestRunner::class)
class AdConsentTest {
    @Test
    fun consentFormLoadsShowsAndResets() {
        val events = mutableListOf<String>()
        AdApp.start {
            AdController.loadForm(object : OnCMPListener {
                override fun onLoadSuccess() { events += "loaded" }
                override fun onLoadFailed(code: Int, msg: String?) { events += "failed $code" }
                override fun onFormClose() { events += "closed" }
            })
        }
        // The form status goes from 0 before the load is handled, to 2 once loaded, to 3 after
        // close, and back to 0 on reset.
        assertEquals(0, AdController.getFormStatus())
        idle()
        assertEquals(listOf("loaded"), events)
        assertEquals(2, AdController.getFormStatus())
        assertTrue(AdController.isShowForm())
        AdController.showForm()
        // The form closes while the looper is idled, which is when onFormClose arrives.
        idle()
        assertEquals(listOf("loaded", "closed"), events)
        assertEquals(3, AdController.getFormStatus())
        AdController.resetForm()
        assertEquals(0, AdController.getFormStatus())
        assertFalse(AdController.isShowForm())
        AdApp.stop()
    }
}
