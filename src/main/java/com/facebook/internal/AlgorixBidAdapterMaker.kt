/*
 * Singleton maker; each invoke returns a new AlgorixBidAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object AlgorixBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AlgorixBidAdapter()
    }
}
