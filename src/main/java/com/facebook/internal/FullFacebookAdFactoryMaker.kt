package com.facebook.internal

/**
 * Each call builds a new FullFacebookAdFactory; no instance is kept or reused.
 */
object FullFacebookAdFactoryMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return FullFacebookAdFactory()
    }
}
