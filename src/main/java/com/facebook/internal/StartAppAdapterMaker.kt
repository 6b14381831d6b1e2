/*
 * Singleton maker; each invoke returns a new StartAppAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object StartAppAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return StartAppAdapter()
    }
}
