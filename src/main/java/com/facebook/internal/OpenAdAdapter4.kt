/*
 * Reuses InterstitialAdapter3 unchanged, except that it reports AdType.Open.
 */
package com.facebook.internal

class OpenAdAdapter4(data: AdInfo) : InterstitialAdapter3(data) {
    override val adType: AdType = AdType.Open
}
