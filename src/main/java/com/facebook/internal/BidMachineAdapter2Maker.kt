/*
 * Singleton maker; each invoke returns a new BidMachineAdapter2 as an AdNetworkFactory.
 */
package com.facebook.internal

object BidMachineAdapter2Maker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return BidMachineAdapter2()
    }
}
