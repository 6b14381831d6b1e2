// Stand-in for the Start.io (StartApp) SDK's StartAppAd (an ad service that cannot be had here): a
// placeholder full-screen ad. A load answers later on the main looper, refused until
// StartAppSDK.init was given an app id; a show displays and hides the ad and uses it up.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.model.AdPreferences;

public class StartAppAd extends Ad {
    public enum AdMode { AUTOMATIC }

    public static volatile boolean splashDisabled;
    private volatile boolean ready;

    /**
     * The context is ignored and showAd opens no screen: the listener hears adDisplayed then
     * adHidden at once, where the real ad stays up until the user closes it.
     */
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void loadAd(AdMode mode, AdPreferences preferences, AdEventListener listener) {
        ready = false;
        post(() -> {
            ready = StartAppSDK.appId != null;
            if (listener == null) return;
            if (ready) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        boolean usable = ready;
        ready = false;
        post(() -> {
            if (listener == null) return;
            if (!usable) {
                listener.adNotDisplayed(this);
                return;
            }
            listener.adDisplayed(this);
            listener.adHidden(this);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
