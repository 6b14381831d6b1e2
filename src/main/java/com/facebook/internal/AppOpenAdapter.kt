package com.facebook.internal

class AppOpenAdapter(data: AdInfo) : FacebookNativeAdAdapter(data) {

    /**
     * Same behaviour as the Facebook native adapter; only the reported ad type differs.
     */
    private val adType = AdType.Open

    override fun getAdType(): AdType {
        return adType
    }

}
