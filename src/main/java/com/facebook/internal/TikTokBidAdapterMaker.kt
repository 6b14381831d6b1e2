/*
 * Singleton maker; each invoke returns a new TikTokBidAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object TikTokBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return TikTokBidAdapter()
    }
}
