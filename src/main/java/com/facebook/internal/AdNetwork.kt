package com.facebook.internal

/**
 * The ad networks a config entry's "channel" can name, each with the Maker that builds its
 * factory. A channel that names none of them is [Unknown], which has no factory.
 */
enum class AdNetwork(private val maker: () -> BaseAdAdapter?) {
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
    InMobi(NullAdNetworkMaker), // TODO join: InMobiAdapterMaker
    InMobiBid(NullAdNetworkMaker), // TODO join: InMobiAdNetworkMaker
    IronSource(NullAdNetworkMaker), // TODO join: IronSourceAdProviderMaker
    Mintegral(NullAdNetworkMaker), // TODO join: MintegralAdapterMaker
    MintegralBid(NullAdNetworkMaker), // TODO join: MintegralBidAdapterMaker
    Pubmatic(PubmaticAdapterFactoryMaker),
    PubmaticBid(PubmaticBidAdapterMaker),
    StartApp(StartAppAdapterMaker),
    TikTok(NullAdNetworkMaker), // TODO join: TikTokAdapterMaker
    TikTokBid(NullAdNetworkMaker), // TODO join: TikTokBidAdapterMaker
    TopOn(TopOnNetworkAdapterMaker),
    Unity(NullAdNetworkMaker), // TODO join: UnityAdsNetworkMaker
    Vungle(NullAdNetworkMaker), // TODO join: VungleAdProviderMaker
    Unknown(NullAdNetworkMaker);

    companion object {
        /** Matches the constant's name in any case, e.g. "admob" or "BidMachine". */
        fun fromChannel(channel: String): AdNetwork =
            values().firstOrNull { it.name.equals(channel, ignoreCase = true) } ?: Unknown

        /** A new factory for the entry's network, or null when the network has none. */
        fun createFactory(adInfo: AdInfo): BaseAdAdapter? = adInfo.channel.maker()
    }
}
