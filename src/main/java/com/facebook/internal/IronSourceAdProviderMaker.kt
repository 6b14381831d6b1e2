package com.facebook.internal

/**
 * Each call builds a new IronSourceAdProvider; no instance is kept or reused.
 */
object IronSourceAdProviderMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return IronSourceAdProvider()
    }
}
