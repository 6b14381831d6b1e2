package com.facebook.internal

/**
 * Each call builds a new PubmaticBidAdapter; no instance is kept or reused.
 */
object PubmaticBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return PubmaticBidAdapter()
    }
}
