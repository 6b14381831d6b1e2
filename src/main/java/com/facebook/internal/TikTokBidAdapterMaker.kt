package com.facebook.internal

/**
 * Each call builds a new TikTokBidAdapter; no instance is kept or reused.
 */
object TikTokBidAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return TikTokBidAdapter()
    }
}
