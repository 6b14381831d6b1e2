package com.facebook.internal

import com.facebook.ads.NativeAd

class NativeAdHolder {
    var clickArea: Int = 0
    var nativeAd: NativeAd? = null
    var isCover: Boolean = false
    var templateKey: String = "0"
    var onDismiss: () -> Unit = {}
    /**
     * Reset clears the ad and callback; clickArea, isCover and templateKey are left unchanged.
     */
    fun reset() {
        nativeAd = null
        onDismiss = {}
    }
}
