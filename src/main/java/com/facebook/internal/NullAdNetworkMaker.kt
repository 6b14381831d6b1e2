/*
 * Maker whose invoke always returns null, so its return type is nullable.
 */
package com.facebook.internal

object NullAdNetworkMaker : () -> AdNetworkFactory? {

    override fun invoke(): AdNetworkFactory? {
        return null
    }
}
