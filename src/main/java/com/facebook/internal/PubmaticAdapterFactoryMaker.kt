package com.facebook.internal

/**
 * Each call builds a new PubmaticAdapterFactory; no instance is kept or reused.
 */
object PubmaticAdapterFactoryMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return PubmaticAdapterFactory()
    }
}
