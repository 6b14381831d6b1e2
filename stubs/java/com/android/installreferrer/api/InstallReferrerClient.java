// Stand-in for Play's install referrer client (the Play Store is not here): answers OK on the main
// looper with the referrer the store gave this install. No store installed this app here, so the
// referrer is empty unless a test sets installReferrerOfThisInstall.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public static String installReferrerOfThisInstall = "";
    private boolean connected;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static final class Builder {
        Builder(Context context) {
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Always answers OK, even with no store; Play's client answers FEATURE_NOT_SUPPORTED or
     * SERVICE_UNAVAILABLE when it cannot bind.
     */
    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = true;
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
        });
    }

    /** Throws when not connected, as the client does. */
    public ReferrerDetails getInstallReferrer() {
        if (!connected) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return new ReferrerDetails(installReferrerOfThisInstall);
    }

    public void endConnection() {
        connected = false;
    }
}
