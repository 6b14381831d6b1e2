// Stand-in for the Google Mobile Ads SDK's AppOpenAd (an ad service that cannot be had here): a
// load answers later on the main looper with an ad or the refusal; show as in FullScreenAd.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.Delivery;
import com.google.android.gms.ads.FullScreenAd;

public final class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        Delivery.answer(adUnitId, callback, () -> new AppOpenAd(adUnitId));
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
