/*
 * Singleton maker; each invoke returns a new FacebookAdNetwork as an AdNetworkFactory.
 */
package com.facebook.internal

object FacebookAdNetworkMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return FacebookAdNetwork()
    }
}
