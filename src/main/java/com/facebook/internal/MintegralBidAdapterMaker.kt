package com.facebook.internal

/**
 * Each call builds a new MintegralBidAdapter; no instance is kept or reused.
 */
object MintegralBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return MintegralBidAdapter()
    }
}
