package com.facebook.internal

/**
 * Each call builds a new AlgorixAdapter; no instance is kept or reused.
 */
object AlgorixAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AlgorixAdapter()
    }
}
