/*
 * Singleton maker; each invoke returns a new FairBidAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object FairBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return FairBidAdapter()
    }
}
