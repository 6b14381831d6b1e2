/*
 * Display-failure callback given to validateAndShow. It reports a display failure and then a load
 * failure for the InMobi adapter.
 */
package com.facebook.internal

class HandleDisplayFailure(private val adapter: InMobiInterstitialAdapter4) : () -> Unit {
    override fun invoke() = handleFailure()

    private fun handleFailure() {
        InMobiInterstitialAdapter4.notifyDisplayFailedStatic(adapter)
        InMobiInterstitialAdapter4.notifyLoadFailedStatic(adapter)
    }
}
