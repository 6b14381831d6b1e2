/*
 * Checks SDKData's stored values after a fresh start. The three shop caches are kept apart, and a
 * null save reads back as "". The purchase count, purchase sum and ad LTV totals add up across
 * calls, and the first-purchase flag can be turned off.
 */
package com.plugin.analytics

import com.google.analytics.HostApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKDataTest {
    @Before
    fun start() = HostApp.start()

    @Test
    fun shopCachesAreKeptApart() {
        // Nothing saved yet reads back as "".
        assertEquals("", SDKData.readOrderConfig())
        SDKData.saveOrderConfig("order")
        SDKData.savePayingCache("paying")
        SDKData.saveShopServeConfig("shop")
        assertEquals(listOf("order", "paying", "shop"), listOf(SDKData.readOrderConfig(), SDKData.readPayingCache(), SDKData.readShopServeConfig()))
        // Saving null clears the entry, so it reads back as "".
        SDKData.saveOrderConfig(null)
        assertEquals("", SDKData.readOrderConfig())
    }

    @Test
    fun purchaseAndLtvTotalsAccumulate() {
        assertEquals(1, SDKData.addAndGetPurchaseCount(1))
        // Each call adds to the total and returns it: 1 then 1 + 2 = 3.
        assertEquals(3, SDKData.addAndGetPurchaseCount(2))
        assertEquals(3, SDKData.getPurchaseCount())
        // The totals run 1.5 and then 3.5, so 1.5 + 3.5 - 1.5 = 3.5.
        assertEquals(3.5, SDKData.addAndGetPurchaseSum(1.5) + SDKData.addAndGetPurchaseSum(2.0) - 1.5, 1e-9)
        SDKData.addAndGetADLtvTotalPrice(1.5)
        // 1.5 + 0.25 = 1.75.
        assertEquals(1.75, SDKData.addAndGetADLtvTotalPrice(0.25), 1e-9)
        SDKData.setFirstPurchaseTracking(false)
        assertFalse(SDKData.getFirstPurchaseTracking())
    }
}
