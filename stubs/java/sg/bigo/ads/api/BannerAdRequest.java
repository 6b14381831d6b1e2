// Stand-in for the Bigo Ads SDK's BannerAdRequest (an ad service that cannot be had here): the slot
// id to load.
package sg.bigo.ads.api;

public class BannerAdRequest {
    public final String slotId;
    public final AdSize[] sizes;

    private BannerAdRequest(Builder builder) {
        slotId = builder.slotId;
        sizes = builder.sizes;
    }

    public static class Builder {
        private String slotId;
        private AdSize[] sizes;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... sizes) {
            this.sizes = sizes;
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
