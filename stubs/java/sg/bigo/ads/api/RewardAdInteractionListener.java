// Stand-in for the Bigo Ads SDK's RewardAdInteractionListener (an ad service that cannot be had
// here).
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
