package com.facebook.internal

/**
 * Each call builds a new FyberNetwork; no instance is kept or reused.
 */
object FyberNetworkMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return FyberNetwork()
    }
}
