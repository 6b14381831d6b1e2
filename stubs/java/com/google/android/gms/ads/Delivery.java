// Part of the Google Mobile Ads stand-ins (an ad service that cannot be had here), not an SDK
// class: loads answer later on the main looper, and a request with a blank ad unit id is refused
// as an invalid request.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

public final class Delivery {
    private Delivery() {}

    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** The error for a request the SDK refuses, or null when it is served. */
    public static LoadAdError refusal(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: the ad unit id is empty.");
        }
        return null;
    }

    /** Answers a full-screen load through its callback: the refusal, or a new ad. */
    public static <T> void answer(String adUnitId, AdLoadCallback<T> callback, Supplier<T> ad) {
        later(() -> {
            LoadAdError error = refusal(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad.get());
            }
        });
    }
}
