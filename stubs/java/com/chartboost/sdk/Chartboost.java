// Stand-in for the Chartboost SDK's Chartboost entry point (an ad service that cannot be had here):
// records the data-use consents and app id it is sent; a start answers later on the main looper,
// with a StartError for an empty app id or signature.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Chartboost {
    /** Privacy standard to the consent value last sent for it. */
    public static final Map<String, String> consents = new ConcurrentHashMap<>();
    public static volatile String appId;

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.privacyStandard, consent.consent);
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        boolean refused = appId == null || appId.trim().isEmpty()
                || appSignature == null || appSignature.trim().isEmpty();
        if (!refused) Chartboost.appId = appId;
        StartError error = refused ? new StartError("app id or signature is empty") : null;
        // Any non-blank id and signature succeed here with no server check, where Chartboost can
        // refuse invalid credentials.
        new Handler(Looper.getMainLooper()).post(() -> callback.onStartCompleted(error));
    }
}
