/*
 * Singleton maker; each invoke returns a new AmazonApsNetwork as an AdNetworkFactory.
 */
package com.facebook.internal

object AmazonApsNetworkMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AmazonApsNetwork()
    }
}
