// Stand-in for Facebook's deferred app link lookup (Facebook's SDK is not served here): the link is
// the one of the ad that led to this install, which Facebook's server would know. No ad led here,
// so the answer is null unless a test sets deferredTargetUri; it comes on the main looper.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    public static Uri deferredTargetUri;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        final Uri uri = deferredTargetUri;
        new Handler(Looper.getMainLooper()).post(() -> handler.onDeferredAppLinkDataFetched(uri == null ? null : new AppLinkData(uri)));
    }
}
