/*
 * Forwards Bigo banner clicks to onBannerClicked and errors to onBannerError on the adapter; the
 * close, impression and open callbacks do nothing.
 */
package com.facebook.internal

import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener

class BannerInteractionListener constructor(
    private val adapter: BigoBannerAdapter
) : AdInteractionListener {
    override fun onAdClicked() {
        adapter.onBannerClicked()
    }

    override fun onAdError(param: AdError) {
        adapter.onBannerError()
    }

    override fun onAdClosed() {

    }

    override fun onAdImpression() {

    }

    override fun onAdOpened() {

    }
}
