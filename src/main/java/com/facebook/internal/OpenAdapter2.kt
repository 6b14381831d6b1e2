/*
 * An open ad adapter that keeps all of InterstitialAdapter2's behaviour and only reports its type
 * as Open.
 */
package com.facebook.internal

class OpenAdapter2(data: AdInfo) : InterstitialAdapter2(data) {

    override val adType: AdType
        get() = AdType.Open
}
