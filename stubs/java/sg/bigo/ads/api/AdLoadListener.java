// Stand-in for the Bigo Ads SDK's AdLoadListener (an ad service that cannot be had here).
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
