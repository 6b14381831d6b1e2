package com.facebook.internal

/**
 * Each call builds a new AdmobAdapter; no instance is kept or reused.
 */
object AdmobAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AdmobAdapter()
    }
}
