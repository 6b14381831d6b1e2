package com.facebook.internal

/**
 * Each call builds a new BidMachineAdapter; no instance is kept or reused.
 */
object BidMachineAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return BidMachineAdapter()
    }
}
