package com.facebook.internal

/**
 * Each call builds a new FairBidAdapter; no instance is kept or reused.
 */
object FairBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return FairBidAdapter()
    }
}
