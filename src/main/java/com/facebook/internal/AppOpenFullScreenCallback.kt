/*
 * Forwards AdMob full-screen events for a shown app-open ad to its AppOpenAdProvider. A click
 * reports a click once, a dismissal resets the loaded state, and a show failure is logged and then
 * cancels. Showing reports events.
 */
package com.facebook.internal

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenFullScreenCallback(private val loader: AppOpenAdProvider) : FullScreenContentCallback() {
    override fun onAdClicked() {
        loader.notifyClicked(this@AppOpenFullScreenCallback.loader)
    }

    override fun onAdDismissedFullScreenContent() {
        loader.notifyDismissed(this@AppOpenFullScreenCallback.loader)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        loader.logEvent(this@AppOpenFullScreenCallback.loader, "onAdFailedToShowFullScreenContent:$error")
        loader.notifyFailed(this@AppOpenFullScreenCallback.loader)
    }

    /**
     * Impressions trigger nothing; events are reported from onAdShowedFullScreenContent instead.
     */
    override fun onAdImpression() {
    }

    override fun onAdShowedFullScreenContent() {
        loader.notifyShowed(this@AppOpenFullScreenCallback.loader)
    }
}
