/*
 * Reports a MAX interstitial as ready exactly when its isReady flag is set.
 */
package com.facebook.internal

import com.applovin.mediation.ads.MaxInterstitialAd

object IsReadyPredicate : (MaxInterstitialAd) -> Boolean {
    override fun invoke(p1: MaxInterstitialAd): Boolean {
        return p1.isReady
    }
}
