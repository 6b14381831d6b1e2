// Stand-in for the Bigo Ads SDK's InterstitialAdLoader (an ad service that cannot be had here):
// loads a placeholder ad for the request's slot id and answers its listener on the main looper.
package sg.bigo.ads.api;

public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        SlotAd.load(request.slotId, listener);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
