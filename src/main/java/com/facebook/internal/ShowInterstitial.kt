/*
 * Show action given to validateAndShow by the InMobi adapter. It calls show on the interstitial it
 * receives.
 */
package com.facebook.internal

import com.inmobi.ads.InMobiInterstitial

val ShowInterstitial = { ad: InMobiInterstitial -> ad.show() }
