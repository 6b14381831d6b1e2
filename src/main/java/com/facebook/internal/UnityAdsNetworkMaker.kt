package com.facebook.internal

/**
 * Each call builds a new UnityAdsNetwork; no instance is kept or reused.
 */
object UnityAdsNetworkMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return UnityAdsNetwork()
    }
}
