/*
 * Singleton maker; each invoke returns a new MintegralBidAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object MintegralBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return MintegralBidAdapter()
    }
}
