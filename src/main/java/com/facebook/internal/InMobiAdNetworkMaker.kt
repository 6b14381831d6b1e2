package com.facebook.internal

/**
 * Each call builds a new InMobiAdNetwork; no instance is kept or reused.
 */
object InMobiAdNetworkMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return InMobiAdNetwork()
    }
}
