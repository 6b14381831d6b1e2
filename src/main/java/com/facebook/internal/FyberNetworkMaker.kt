/*
 * Singleton maker; each invoke returns a new FyberNetwork as an AdNetworkFactory.
 */
package com.facebook.internal

object FyberNetworkMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return FyberNetwork()
    }
}
