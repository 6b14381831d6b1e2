package com.facebook.internal

/**
 * Each call builds a new ChartboostAdapter; no instance is kept or reused.
 */
object ChartboostAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return ChartboostAdapter()
    }
}
