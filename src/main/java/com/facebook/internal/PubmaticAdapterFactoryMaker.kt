/*
 * Singleton maker; each invoke returns a new PubmaticAdapterFactory as an AdNetworkFactory.
 */
package com.facebook.internal

object PubmaticAdapterFactoryMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return PubmaticAdapterFactory()
    }
}
