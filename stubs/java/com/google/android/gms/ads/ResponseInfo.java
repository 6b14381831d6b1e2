// Stand-in for the Google Mobile Ads SDK's ResponseInfo (an ad service that cannot be had here):
// one per filled load, its id made of the ad unit id and the load's number, served by AdMob.
package com.google.android.gms.ads;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResponseInfo {
    private static final AtomicInteger responses = new AtomicInteger();

    private final String responseId;
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String adUnitId) {
        responseId = adUnitId + "#" + responses.incrementAndGet();
        loadedAdapterResponseInfo = new AdapterResponseInfo("AdMob", adUnitId);
    }

    public String getResponseId() {
        return responseId;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
