package com.facebook.internal

/**
 * Each call builds a new InMobiAdapter; no instance is kept or reused.
 */
object InMobiAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return InMobiAdapter()
    }
}
