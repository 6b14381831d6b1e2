/*
 * Keeps one factory per network and one ad instance per type and tag, and decides which ad to
 * show. loadAllAdapters builds factories from the configuration and initialises them; get creates
 * an ad through its network's factory the first time it is asked for. selectBestAd picks among the
 * usable ads and tells the others that they lost. Timer ticks and lifecycle events go out to every
 * ad, and OnDestroy empties the ad table while the factories stay cached.
 */
package com.facebook.internal

/**
 * Registry of ad network factories and of the ad instances per ad type.
 * Picks the ready ad with the highest price.
 */
class AdNetworkRegistry : EventDispatcher, AdLifecycleListener {
    /**
     * Guarded by its own lock; only non-null factories are stored.
     */
    private val factories = HashMap<AdNetwork, AdNetworkFactory>()

    fun loadAllAdapters() {
        synchronized(factories) {
            // A factory that sees several entries gets all of their onAdInfoUpdated calls, but in
            // the second pass only the first entry's initSdk takes effect, since later calls are
            // ignored.
            val adInfos: List<AdInfo> = AdManager.configManager.getAllAds()
            // every factory finishes the first pass before any starts the second
            adInfos.forEach {
                getFactory(it)?.onAdInfoUpdated(it)
            }
            adInfos.forEach {
                getFactory(it)?.initSdk(it)
            }
        }
    }

    private fun getFactory(adInfo: AdInfo): AdNetworkFactory? {
        // A null factory is not cached, so the lookup is retried on the next call; only called
        // from loadAllAdapters() under the lock on factories.
        var factory = factories[adInfo.channel]
        if (factory == null) {
            factory = AdNetwork.createFactory(adInfo)
            factory?.let {
                factories[adInfo.channel] = it
            }
        }
        return factory
    }

    /**
     * Instances are kept per ad type and keyed by network name. Applovin appends the adId, so several
     * Applovin entries can coexist. Returns null until loadAllAdapters() has registered the factory.
     */
    fun get(adInfo: AdInfo): BaseAdController? {
        // The per-type map is created the first time an ad of that type is asked for.
        synchronized(adsByType) {
            var adInstances: HashMap<String, BaseAdController>? = adsByType[adInfo.adType]
            if (adInstances == null) {
                adInstances = hashMapOf()
                adsByType[adInfo.adType] = adInstances
            }
            // Two Applovin entries with ids a and b get the tags Applovin_a and Applovin_b. Two
            // Admob entries share the tag Admob, so the second reuses the first instance.
            var adTag = adInfo.channel.name
            if (adInfo.channel == AdNetwork.Applovin) {
                adTag += "_${adInfo.adId}"
            }
            var ad = adInstances[adTag]
            if (ad == null) {
                val factory = factories[adInfo.channel]
                // A missing factory or an unsupported type gives null, which is not cached, so a
                // later call tries again.
                ad = factory?.createAd(adInfo)
                ad?.let {
                    adInstances[adTag] = it
                }
            }
            return ad
        }
    }

    /**
     * Outer key is the ad type; inner key is the tag built in get.
     */
    private val adsByType = HashMap<AdType, HashMap<String, BaseAdController>>()
    /**
     * True as soon as one instance of the type reports isAdUsable.
     */
    fun hasReadyAd(adType: AdType): Boolean {
        return adsByType[adType]?.values?.toList()?.find {
            it.isAdUsable()
        } != null
    }

    /**
     * Unusable ads get notifyBidResult(false, null, null). With several usable ads, one of those tied at the top
     * price is picked at random. Every other usable ad is told the top price and the winner's
     * getAdName(). For example, with prices 3, 5 and 5, one of the two 5s wins and the other two hear
     * 5.
     */
    fun selectBestAd(adType: AdType): BaseAdController? {
        // Works on a copy of the instances, so the notifications below run over a fixed list.
        val ads: List<BaseAdController>? = adsByType[adType]?.values?.toList()
        ads?.let {
            val loadedAds: MutableList<BaseAdController> = arrayListOf()
            ads.forEach { ad ->
                val isUsable = ad.isAdUsable()
                if (!isUsable) {
                    // Unusable ads hear a loss with no price or winner, before any winner is
                    // chosen.
                    ad.notifyBidResult(false, null, null)
                }
                if (isUsable) {
                    loadedAds.add(ad)
                }
            }
            // Zero or one usable ad needs no auction and sends no loss notices; with none usable
            // the result is null.
            if (loadedAds.size <= 1) {
                return loadedAds.firstOrNull()
            } else {
                loadedAds.sortByDescending { it.price }
                val topBidPrice = loadedAds.first().price
                // After the descending sort, this keeps only the ads equal to the top price.
                val filtered = loadedAds.filter { it.price >= topBidPrice }
                val selectedAd = filtered.random()
                // The winner itself gets no notification here.
                loadedAds.filter { it != selectedAd }.forEach { ad ->
                    ad.notifyBidResult(false, topBidPrice, selectedAd.getAdName())
                }
                return selectedAd
            }
        }
        return null
    }

    fun getAdsByType(adType: AdType): List<BaseAdController> {
        return adsByType[adType]?.values?.toList() ?: emptyList()
    }

    /**
     * Flattens the instances of every type into one new list on each call.
     */
    fun getAllAds(): List<BaseAdController> = adsByType.values.flatMap {
        it.values
    }

    /**
     * Holds the lock so that no ad is added or cleared while the ticks go out.
     */
    override fun onOnlinePlayTick() {
        synchronized(adsByType) {
            getAllAds().forEach {
                it.onOnlinePlayTick()
            }
        }
    }

    override fun onTick() {
        synchronized(adsByType) {
            getAllAds().forEach {
                it.onTick()
            }
        }
    }

    override fun dispatch(event: LifecycleEvent) {
        getAllAds().forEach {
            it.dispatch(event)
        }
        // The event reaches every instance before OnDestroy clears the registry.
        when (event) {
            // After clearing, get creates fresh ads through the factories, which are still cached.
            LifecycleEvent.OnDestroy -> {
                synchronized(adsByType) {
                    adsByType.clear()
                }
            }
            else -> {}
        }
    }
}
