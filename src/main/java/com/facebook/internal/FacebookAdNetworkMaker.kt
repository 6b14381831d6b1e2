package com.facebook.internal

/**
 * Each call builds a new FacebookAdNetwork; no instance is kept or reused.
 */
object FacebookAdNetworkMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return FacebookAdNetwork()
    }
}
