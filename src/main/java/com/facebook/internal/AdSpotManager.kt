/*
 * Groups the configured ads of one type into loaders keyed by type and loader name, gives each
 * idle, non-fresh loader its ads, then starts each such loader once.
 */
package com.facebook.internal

class AdSpotManager {

    private val adSpots = HashMap<String, Loader>()

    //region Core
    @Synchronized
    fun loadAds(adType: AdType) {
        val spots = mutableListOf<Loader>()
        AdManager.configManager.getAdsForType(adType).forEach { info ->
            val loader = getOrCreateSpot(info)
            // Loaders already loading or still fresh get no ads and are not restarted; AdInfo
            // sharing a key fill one loader, started once.
            if (!loader.loading.get() && !loader.isFresh()) {
                loader.addAd(info)
                if (!spots.contains(loader))
                    spots.add(loader)
            }
        }
        spots.forEach(Loader::startLoad)
    }
    //endregion

    //region Helper
    fun getOrCreateSpot(info: AdInfo): Loader {
        val key = "${info.adType.name}_${info.loaderName}"
        return adSpots.getOrPut(key) { Loader(key) }
    }
    //endregion
}
