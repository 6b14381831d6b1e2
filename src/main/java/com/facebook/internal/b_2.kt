package com.facebook.internal

/**
 * Registry of ad network factories and of the ad instances per ad type.
 * Picks the ready ad with the highest price.
 */
class b_2 : h2, t5, b4 {
    private val a = HashMap<c_2, e5>()

    fun h() {
        synchronized(a) {
            val adInfos: List<d_2> = h_2.a_9.a_9().a()
            // every factory finishes the first pass before any starts the second
            adInfos.forEach {
                a(it)?.c_5(it)
            }
            adInfos.forEach {
                a(it)?.a(it)
            }
        }
    }

    private fun a(adInfo: d_2): e5? {
        // A null factory is not cached, so the lookup is retried on the next call; only called
        // from h() under the lock on a.
        var factory = a[adInfo.a_8()]
        if (factory == null) {
            factory = c_2.a_7.a(adInfo)
            factory?.let {
                a[adInfo.a_8()] = it
            }
        }
        return factory
    }

    /**
     * Instances are kept per ad type and keyed by network name. Applovin appends a_6(), so several
     * Applovin entries can coexist. Returns null until h() has registered the factory.
     */
    fun a_6(adInfo: d_2): a_2? {
        synchronized(b) {
            var adInstances: HashMap<String, a_2>? = b[adInfo.a()]
            if (adInstances == null) {
                adInstances = hashMapOf()
                b[adInfo.a()] = adInstances
            }
            var adTag = adInfo.a_8().name
            if (adInfo.a_8() == c_2.Applovin) {
                adTag += "_${adInfo.a_6()}"
            }
            var ad = adInstances[adTag]
            if (ad == null) {
                val factory = a[adInfo.a_8()]
                ad = factory?.a_6(adInfo)
                ad?.let {
                    adInstances[adTag] = it
                }
            }
            return ad
        }
    }

    private val b = HashMap<k_2, HashMap<String, a_2>>()
    fun a(adType: k_2): Boolean {
        return b[adType]?.values?.toList()?.find {
            it.b_6()
        } != null
    }

    /**
     * Unusable ads get a(false, null, null). With several usable ads, one of those tied at the top
     * a_12() is picked at random. Every other usable ad is told the top price and the winner's
     * a_11(). For example, with prices 3, 5 and 5, one of the two 5s wins and the other two hear
     * 5.
     */
    fun a_7(adType: k_2): a_2? {
        val ads: List<a_2>? = b[adType]?.values?.toList()
        ads?.let {
            val loadedAds: MutableList<a_2> = arrayListOf()
            ads.forEach { ad ->
                val isUsable = ad.b_6()
                if (!isUsable) {
                    ad.a(false, null, null)
                }
                if (isUsable) {
                    loadedAds.add(ad)
                }
            }
            if (loadedAds.size <= 1) {
                return loadedAds.firstOrNull()
            } else {
                loadedAds.sortByDescending { it.a_12() }
                val topBidPrice = loadedAds.first().a_12()
                val filtered = loadedAds.filter { it.a_12() >= topBidPrice }
                val selectedAd = filtered.random()
                loadedAds.filter { it != selectedAd }.forEach { ad ->
                    ad.a(false, topBidPrice, selectedAd.a_11())
                }
                return selectedAd
            }
        }
        return null
    }

    fun a_8(adType: k_2): List<a_2> {
        return b[adType]?.values?.toList() ?: emptyList()
    }

    fun a_9(): List<a_2> = b.values.flatMap {
        it.values
    }

    override fun e() {
        synchronized(b) {
            a_9().forEach {
                it.e()
            }
        }
    }

    override fun a() {
        synchronized(b) {
            a_9().forEach {
                it.a()
            }
        }
    }

    override fun a(event: a4) {
        a_9().forEach {
            it.a(event)
        }
        // The event reaches every instance before OnDestroy clears the registry.
        when (event) {
            a4.OnDestroy -> {
                synchronized(b) {
                    b.clear()
                }
            }
            else -> {}
        }
    }
}
