// Stand-in for the Unity Ads SDK's UnityAds (an ad service that cannot be had here): loads and shows
// placeholder full-screen ads by placement id, answering on the main looper. A load fails until
// initialize has been given a game id, and for an empty placement id; a show plays each load once.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INVALID_ARGUMENT, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static String gameId;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    /**
     * Sets the game id at once and ignores the context, so isInitialized turns true without the
     * asynchronous start-up the real SDK goes through.
     */
    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
    }

    public static boolean isInitialized() {
        return gameId != null && !gameId.trim().isEmpty();
    }

    /** The stand-in writes no log of its own. */
    public static void setDebugMode(boolean debugMode) {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (!isInitialized()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized with a game id");
            } else if (placementId == null || placementId.trim().isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "placement id is empty");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /** Start then complete, as a user sees them; the placement must be loaded again afterwards. */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        // The activity is ignored and no ad screen opens; the listener hears start and complete on
        // a later main-looper turn.
        boolean ready = loaded.remove(placementId);
        post(() -> {
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "placement is not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
