// Stand-in for the Facebook Audience Network SDK's Ad (an ad service that cannot be had here): an ad,
// with the load settings its buildLoadAdConfig gives. A load answers later on the main looper:
// onError for a blank placement id, else onAdLoaded; nothing once the ad is destroyed.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.EnumSet;
import java.util.function.BooleanSupplier;

public interface Ad {

    /** The settings of one load: its listener. */
    class LoadConfig<L extends AdListener> {
        final L listener;

        LoadConfig(L listener) {
            this.listener = listener;
        }

        /** Answers a load of ad; onLoaded marks the ad loaded just before onAdLoaded. */
        void deliver(Ad ad, String placementId, BooleanSupplier destroyed, Runnable onLoaded) {
            // Every load is answered on the next turn of the main looper; the SDK fetches over the
            // network first.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (destroyed.getAsBoolean() || listener == null) return;
                if (placementId == null || placementId.trim().isEmpty()) {
                    listener.onError(ad, new AdError(-1, "Invalid placement id"));
                } else {
                    onLoaded.run();
                    listener.onAdLoaded(ad);
                }
            });
        }
    }

    class LoadConfigBuilder<L extends AdListener> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in's placeholder is the same with or without a bid, so the payload changes nothing. */
        public LoadConfigBuilder<L> withBid(String bidPayload) {
            return this;
        }

        /** The stand-in caches nothing, so the flags change nothing. */
        public LoadConfigBuilder<L> withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }
}
