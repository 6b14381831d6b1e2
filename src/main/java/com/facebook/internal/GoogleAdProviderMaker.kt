package com.facebook.internal

/**
 * Each call builds a new GoogleAdProvider; no instance is kept or reused.
 */
object GoogleAdProviderMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return GoogleAdProvider()
    }
}
