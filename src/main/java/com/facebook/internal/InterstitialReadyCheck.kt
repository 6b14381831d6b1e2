/*
 * Readiness check given to validateAndShow by the InMobi adapter. It returns the ad's isReady
 * value.
 */
package com.facebook.internal

import com.inmobi.ads.InMobiInterstitial

val InterstitialReadyCheck = { ad: InMobiInterstitial -> ad.isReady() }
