package com.facebook.internal

/**
 * Each call builds a new AmazonApsNetwork; no instance is kept or reused.
 */
object AmazonApsNetworkMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AmazonApsNetwork()
    }
}
