// Stand-in for the Bigo Ads SDK's InterstitialAd (an ad service that cannot be had here).
package sg.bigo.ads.api;

public interface InterstitialAd {
    String getCreativeId();

    void setAdInteractionListener(AdInteractionListener listener);

    void show();

    void destroy();

    Bid getBid();
}
