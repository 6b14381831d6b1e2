package com.facebook.internal

/**
 * Each call builds a new BidPricing; no instance is kept or reused.
 */
object BigoBidAdapterMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return BidPricing()
    }
}
