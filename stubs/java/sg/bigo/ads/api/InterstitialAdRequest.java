// Stand-in for the Bigo Ads SDK's InterstitialAdRequest (an ad service that cannot be had here):
// the slot id to load.
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    public final String slotId;

    private InterstitialAdRequest(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
