package com.facebook.internal

/**
 * This reuses the whole rewarded load and show flow and only reports a different ad type.
 */
class AppLovinOpenAdLoader(data: AdInfo) : ApplovinNativeLoader(data) {
    override val adType: AdType get() {
        return AdType.Open
    }
}
