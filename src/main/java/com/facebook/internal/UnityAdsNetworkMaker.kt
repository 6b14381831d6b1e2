/*
 * Singleton maker; each invoke returns a new UnityAdsNetwork as an AdNetworkFactory.
 */
package com.facebook.internal

object UnityAdsNetworkMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return UnityAdsNetwork()
    }
}
