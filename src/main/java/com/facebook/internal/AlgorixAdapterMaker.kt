/*
 * Singleton maker; each invoke returns a new AlgorixAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object AlgorixAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AlgorixAdapter()
    }
}
