// Stand-in for the Bigo Ads SDK's RewardVideoAd (an ad service that cannot be had here).
package sg.bigo.ads.api;

public interface RewardVideoAd {
    String getCreativeId();

    void setAdInteractionListener(RewardAdInteractionListener listener);

    void show();

    void destroy();

    Bid getBid();
}
