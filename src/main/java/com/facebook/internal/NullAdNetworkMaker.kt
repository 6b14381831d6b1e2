package com.facebook.internal

/**
 * Always yields null, so callers must accept having no factory.
 */
object NullAdNetworkMaker : () -> BaseAdAdapter? {

    override fun invoke(): BaseAdAdapter? {
        return null
    }
}
