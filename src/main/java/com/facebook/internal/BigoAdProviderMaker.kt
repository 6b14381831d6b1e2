package com.facebook.internal

/**
 * Each call builds a new BigoAdProvider; no instance is kept or reused.
 */
object BigoAdProviderMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return BigoAdProvider()
    }
}
