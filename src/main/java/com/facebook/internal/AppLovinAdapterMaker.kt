/*
 * Two singleton makers whose invoke each builds a new adapter: AppLovinAdapter or ApplovinAdapter.
 */
package com.facebook.internal

object AppLovinAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return AppLovinAdapter()
    }
}

object ApplovinAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return ApplovinAdapter()
    }
}
