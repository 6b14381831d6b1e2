// Stand-in for the Pangle SDK's PAGSdk (an ad service that cannot be had here): init answers on the
// main looper, refusing an empty app id, and keeps the context that banner views are built with.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    private static Context context;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId == null || config.appId.trim().isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            PAGSdk.context = context.getApplicationContext();
            callback.success();
        });
    }

    /** The application context of the last successful init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
