package com.facebook.internal

import com.facebook.ads.NativeAd

class NativeAdHolder {
    var retryCount: Int = 0
    var nativeAd: NativeAd? = null
    var loaded: Boolean = false
    var placementTag: String = "0"
    var onDismiss: () -> Unit = {}
    /**
     * Reset clears the ad and callback; retryCount, loaded and placementTag are left unchanged.
     */
    fun reset() {
        nativeAd = null
        onDismiss = {}
    }
}
