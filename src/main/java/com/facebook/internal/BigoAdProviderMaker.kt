package com.facebook.internal

/**
 * Each call builds a new BigoAdProvider; no instance is kept or reused.
 */
object BigoAdProviderMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return BigoAdProvider()
    }
}
