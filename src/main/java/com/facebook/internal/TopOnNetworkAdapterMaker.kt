package com.facebook.internal

/**
 * Each call builds a new TopOnNetworkAdapter; no instance is kept or reused.
 */
object TopOnNetworkAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return TopOnNetworkAdapter()
    }
}
