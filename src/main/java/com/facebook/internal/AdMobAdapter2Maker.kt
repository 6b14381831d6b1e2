/*
 * Two singleton makers whose invoke each builds a new adapter: AdMobAdapter2 or AdmobAdapter2.
 */
package com.facebook.internal

object AdMobAdapter2Maker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AdMobAdapter2()
    }
}

object AdmobAdapter2Maker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AdmobAdapter2()
    }
}
