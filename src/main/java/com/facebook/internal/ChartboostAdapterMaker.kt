/*
 * Singleton maker; each invoke returns a new ChartboostAdapter as an AdNetworkFactory.
 */
package com.facebook.internal

object ChartboostAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return ChartboostAdapter()
    }
}
