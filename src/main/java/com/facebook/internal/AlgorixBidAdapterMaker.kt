package com.facebook.internal

/**
 * Each call builds a new AlgorixBidAdapter; no instance is kept or reused.
 */
object AlgorixBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AlgorixBidAdapter()
    }
}
