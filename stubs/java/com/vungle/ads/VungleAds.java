// Stand-in for the Vungle SDK's VungleAds (an ad service that cannot be had here): init answers on
// the main looper, refusing an empty app id.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    public static void init(Context context, String appId, InitializationListener listener) {
        // Only the app id is checked; the context is ignored and no SDK start-up happens.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.trim().isEmpty()) {
                listener.onError(new VungleError(6, "app id is empty"));
            } else {
                listener.onSuccess();
            }
        });
    }
}
