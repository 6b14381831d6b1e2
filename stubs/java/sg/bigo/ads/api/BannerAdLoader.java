// Stand-in for the Bigo Ads SDK's BannerAdLoader (an ad service that cannot be had here): loads a
// placeholder ad for the request's slot id and answers its listener on the main looper.
package sg.bigo.ads.api;

public class BannerAdLoader {
    private final AdLoadListener<BannerAd> listener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        // The request's sizes are ignored here, while the SDK loads a banner of the sizes asked
        // for.
        SlotAd.load(request.slotId, listener);
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
