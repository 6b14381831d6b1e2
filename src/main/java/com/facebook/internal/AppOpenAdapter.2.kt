package com.facebook.internal

class AppOpenAdapter(data: AdInfo) : BaseAppOpenAdapter(data) {
    /**
     * Every instance reports the Open ad type.
     */
    private val adType = AdType.Open

    override fun getAdType() = adType
}
