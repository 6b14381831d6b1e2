package com.facebook.internal

/**
 * Each call builds a new BidMachineAdapter2; no instance is kept or reused.
 */
object BidMachineAdapter2Maker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return BidMachineAdapter2()
    }
}
