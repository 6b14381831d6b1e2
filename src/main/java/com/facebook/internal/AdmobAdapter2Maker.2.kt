package com.facebook.internal

/**
 * Each call builds a new AdmobAdapter2; no instance is kept or reused.
 */
object AdmobAdapter2Maker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AdmobAdapter2()
    }
}
