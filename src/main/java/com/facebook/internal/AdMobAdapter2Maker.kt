package com.facebook.internal

/**
 * Each call builds a new AdMobAdapter2; no instance is kept or reused.
 */
object AdMobAdapter2Maker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AdMobAdapter2()
    }
}

/**
 * Each call builds a new AdmobAdapter2; no instance is kept or reused.
 */
object AdmobAdapter2Maker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AdmobAdapter2()
    }
}
