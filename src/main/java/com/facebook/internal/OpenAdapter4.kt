package com.facebook.internal

/** 开屏广告 */
class OpenAdapter4(adInfo: AdInfo) : AdapterBase(adInfo) {
    /**
     * Final, so subclasses cannot change the type from Open.
     */
    final override val adType = AdType.Open
}
