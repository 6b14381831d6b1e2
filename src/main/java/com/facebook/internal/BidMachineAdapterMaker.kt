/*
 * Singleton maker; each invoke returns a new BidMachineAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object BidMachineAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return BidMachineAdapter()
    }
}
