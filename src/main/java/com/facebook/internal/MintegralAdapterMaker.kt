package com.facebook.internal

/**
 * Each call builds a new MintegralAdapter; no instance is kept or reused.
 */
object MintegralAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return MintegralAdapter()
    }
}
