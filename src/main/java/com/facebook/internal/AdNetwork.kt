/*
 * Maps the channel string of each ad config entry to a network constant, and maps that constant to
 * a new adapter factory built by its maker. createFactory calls the maker afresh on every call.
 * AdNetworkRegistry keeps the first non-null factory per constant, so in practice one factory
 * serves each network.
 */
package com.facebook.internal

/**
 * The ad networks a config entry's "channel" can name, each with the Maker that builds its
 * factory. A channel that names none of them is [Unknown], which has no factory.
 */
enum class AdNetwork(private val maker: () -> AdNetworkFactory?) {
    Admob(AdmobAdapter2Maker),
    AdmobMediation(AdMobAdapter2Maker),
    FullAdmob(AdmobAdapterMaker),
    GoogleAd(GoogleAdProviderMaker),
    Algorix(AlgorixAdapterMaker),
    AlgorixBid(AlgorixBidAdapterMaker),
    Amazon(AmazonApsNetworkMaker),
    Applovin(ApplovinAdapterMaker),
    ApplovinZone(AppLovinAdapterMaker),
    BidMachine(BidMachineAdapter2Maker),
    BidMachineBid(BidMachineAdapterMaker),
    BigoAds(BigoAdProviderMaker),
    BigoAdsBid(BigoBidAdapterMaker),
    ChartBoost(ChartboostAdapterMaker),
    Facebook(FacebookAdNetworkMaker),
    FullFacebook(FullFacebookAdFactoryMaker),
    FairBid(FairBidAdapterMaker),
    Fyber(FyberNetworkMaker),
    InMobi(InMobiAdapterMaker),
    InMobiBid(InMobiAdNetworkMaker),
    IronSource(IronSourceAdProviderMaker),
    Mintegral(MintegralAdapterMaker),
    MintegralBid(MintegralBidAdapterMaker),
    Pubmatic(PubmaticAdapterFactoryMaker),
    PubmaticBid(PubmaticBidAdapterMaker),
    StartApp(StartAppAdapterMaker),
    TikTok(TikTokAdapterMaker),
    TikTokBid(TikTokBidAdapterMaker),
    TopOn(TopOnNetworkAdapterMaker),
    Unity(UnityAdsNetworkMaker),
    Vungle(VungleAdProviderMaker),
    Unknown(NullAdNetworkMaker);

    /**
     * fromChannel scans the constants in declaration order and returns the first case-insensitive
     * name match. createFactory gives a new factory, or null for a network whose maker builds
     * none.
     */
    companion object {
        /** Matches the constant's name in any case, e.g. "admob" or "BidMachine". */
        fun fromChannel(channel: String): AdNetwork =
            values().firstOrNull { it.name.equals(channel, ignoreCase = true) } ?: Unknown

        /** A new factory for the entry's network, or null when the network has none. */
        fun createFactory(adInfo: AdInfo): AdNetworkFactory? = adInfo.channel.maker()
    }
}
