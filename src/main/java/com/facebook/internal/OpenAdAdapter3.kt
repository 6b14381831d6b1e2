package com.facebook.internal

/**
 * This only declares the ad type. All other behaviour comes from AdAdapterBase.
 */
internal class OpenAdAdapter3(data: AdInfo) : AdAdapterBase(data) {
    override fun getAdType(): AdType = AdType.Open

}
