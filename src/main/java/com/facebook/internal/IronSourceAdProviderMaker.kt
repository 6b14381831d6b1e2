/*
 * Singleton maker; each invoke returns a new IronSourceAdProvider as an AdNetworkFactory.
 */
package com.facebook.internal

object IronSourceAdProviderMaker : () -> AdNetworkFactory {

    override fun invoke(): AdNetworkFactory {
        return IronSourceAdProvider()
    }
}
