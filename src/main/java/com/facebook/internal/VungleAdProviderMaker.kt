/*
 * Singleton maker; each invoke returns a new VungleAdProvider as an AdNetworkFactory.
 */
package com.facebook.internal

object VungleAdProviderMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return VungleAdProvider()
    }
}
