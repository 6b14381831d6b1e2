/*
 * Singleton maker; each invoke returns a new PubmaticBidAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object PubmaticBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return PubmaticBidAdapter()
    }
}
