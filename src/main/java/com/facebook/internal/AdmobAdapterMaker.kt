/*
 * Singleton maker; each invoke returns a new AdmobAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object AdmobAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AdmobAdapter()
    }
}
