/*
 * Singleton maker; each invoke returns a new InMobiAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object InMobiAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return InMobiAdapter()
    }
}
