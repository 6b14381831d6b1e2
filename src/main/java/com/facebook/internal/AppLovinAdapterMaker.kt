package com.facebook.internal

/**
 * Each call builds a new AppLovinAdapter; no instance is kept or reused.
 */
object AppLovinAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return AppLovinAdapter()
    }
}

/**
 * Each call builds a new ApplovinAdapter; no instance is kept or reused.
 */
object ApplovinAdapterMaker : () -> BaseAdAdapter {

    override fun invoke(): BaseAdAdapter {
        return ApplovinAdapter()
    }
}
