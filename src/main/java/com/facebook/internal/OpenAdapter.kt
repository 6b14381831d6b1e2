/*
 * Reuses UnityAdapter unchanged, except that it reports the Open ad type.
 */
package com.facebook.internal

class OpenAdapter(data: AdInfo) : UnityAdapter(data) {
    override val adType: AdType = AdType.Open
}
