/*
 * Singleton maker; each invoke returns a new GoogleAdProvider as an AdNetworkFactory.
 */
package com.facebook.internal

object GoogleAdProviderMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return GoogleAdProvider()
    }
}
