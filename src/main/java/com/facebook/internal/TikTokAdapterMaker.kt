package com.facebook.internal

/**
 * Each call builds a new TikTokAdapter; no instance is kept or reused.
 */
object TikTokAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return TikTokAdapter()
    }
}
