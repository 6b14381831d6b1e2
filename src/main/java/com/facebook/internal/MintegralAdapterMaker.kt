/*
 * Singleton maker; each invoke returns a new MintegralAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object MintegralAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return MintegralAdapter()
    }
}
