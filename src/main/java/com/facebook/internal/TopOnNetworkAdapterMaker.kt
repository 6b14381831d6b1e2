/*
 * Singleton maker; each invoke returns a new TopOnNetworkAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object TopOnNetworkAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return TopOnNetworkAdapter()
    }
}
