/*
 * Singleton maker; each invoke returns a new InMobiAdNetwork as an AdNetworkFactory.
 */
package com.facebook.internal

object InMobiAdNetworkMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return InMobiAdNetwork()
    }
}
