package com.facebook.internal

/**
 * Each call builds a new BidPricing; no instance is kept or reused.
 */
object BigoBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return BidPricing()
    }
}
