package com.facebook.internal

/**
 * Each call builds a new StartAppAdapter; no instance is kept or reused.
 */
object StartAppAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return StartAppAdapter()
    }
}
