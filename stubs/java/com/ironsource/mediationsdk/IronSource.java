// Stand-in for the IronSource SDK's IronSource demand-only API (an ad service that cannot be had
// here): placeholder interstitials and rewarded videos by instance id, answered on the main looper
// through the one listener set for each ad unit. A load fails until initISDemandOnly has been given
// an app key and the unit, and for an empty instance id; each load shows once.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    /** The consent and meta data the code has sent. */
    public static Boolean consent;
    public static final Map<String, String> metaData = Collections.synchronizedMap(new HashMap<>());

    private static final Set<AD_UNIT> initialized = Collections.synchronizedSet(EnumSet.noneOf(AD_UNIT.class));
    private static final Set<String> readyInterstitials = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> readyRewardedVideos = Collections.synchronizedSet(new HashSet<>());
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    /**
     * Only records the units here; the SDK also starts its own setup and contacts its servers.
     */
    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
        if (appKey != null && !appKey.trim().isEmpty()) {
            Collections.addAll(initialized, adUnits);
        }
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        // Fills whenever the unit was initialised and the id is not blank; the SDK can also fail
        // with no fill.
        post(() -> {
            IronSourceError error = refusal(AD_UNIT.INTERSTITIAL, instanceId);
            if (error == null) readyInterstitials.add(instanceId);
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l == null) return;
            if (error == null) l.onInterstitialAdReady(instanceId);
            else l.onInterstitialAdLoadFailed(instanceId, error);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    /** Opened then closed, as a user sees them. */
    public static void showISDemandOnlyInterstitial(String instanceId) {
        boolean ready = readyInterstitials.remove(instanceId);
        post(() -> {
            ISDemandOnlyInterstitialListener l = interstitialListener;
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(instanceId, notReady());
                return;
            }
            l.onInterstitialAdOpened(instanceId);
            l.onInterstitialAdClosed(instanceId);
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        post(() -> {
            IronSourceError error = refusal(AD_UNIT.REWARDED_VIDEO, instanceId);
            if (error == null) readyRewardedVideos.add(instanceId);
            ISDemandOnlyRewardedVideoListener l = rewardedVideoListener;
            if (l == null) return;
            if (error == null) l.onRewardedVideoAdLoadSuccess(instanceId);
            else l.onRewardedVideoAdLoadFailed(instanceId, error);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    /** Opened, rewarded, closed, as a user sees them. */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        boolean ready = readyRewardedVideos.remove(instanceId);
        post(() -> {
            ISDemandOnlyRewardedVideoListener l = rewardedVideoListener;
            if (l == null) return;
            if (!ready) {
                l.onRewardedVideoAdShowFailed(instanceId, notReady());
                return;
            }
            l.onRewardedVideoAdOpened(instanceId);
            l.onRewardedVideoAdRewarded(instanceId);
            l.onRewardedVideoAdClosed(instanceId);
        });
    }

    private static IronSourceError refusal(AD_UNIT unit, String instanceId) {
        if (!initialized.contains(unit)) return new IronSourceError(508, "not initialized for " + unit);
        if (instanceId == null || instanceId.trim().isEmpty()) return new IronSourceError(509, "instance id is empty");
        return null;
    }

    private static IronSourceError notReady() {
        return new IronSourceError(510, "no ad loaded for this instance");
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
