/*
 * Singleton maker; each invoke returns a new FullFacebookAdFactory as an AdNetworkFactory.
 */
package com.facebook.internal

object FullFacebookAdFactoryMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return FullFacebookAdFactory()
    }
}
