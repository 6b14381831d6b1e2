/*
 * Singleton maker; each invoke returns a new TikTokAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object TikTokAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return TikTokAdapter()
    }
}
