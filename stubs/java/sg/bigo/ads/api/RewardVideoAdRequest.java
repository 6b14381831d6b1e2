// Stand-in for the Bigo Ads SDK's RewardVideoAdRequest (an ad service that cannot be had here): the
// slot id to load.
package sg.bigo.ads.api;

public class RewardVideoAdRequest {
    public final String slotId;

    private RewardVideoAdRequest(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest(this);
        }
    }
}
