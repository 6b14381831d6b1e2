package com.facebook.internal

/**
 * Each call builds a new VungleAdProvider; no instance is kept or reused.
 */
object VungleAdProviderMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return VungleAdProvider()
    }
}
