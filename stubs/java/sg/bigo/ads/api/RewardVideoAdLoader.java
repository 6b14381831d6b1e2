// Stand-in for the Bigo Ads SDK's RewardVideoAdLoader (an ad service that cannot be had here):
// loads a placeholder ad for the request's slot id and answers its listener on the main looper.
package sg.bigo.ads.api;

public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        SlotAd.load(request.slotId, listener);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
