// Stand-in for the Google Mobile Ads SDK's AdapterResponseInfo (an ad service that cannot be had
// here): the ad source that filled a load and its instance (the ad unit id).
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adSourceName;
    private final String adSourceInstanceName;

    public AdapterResponseInfo(String adSourceName, String adSourceInstanceName) {
        this.adSourceName = adSourceName;
        this.adSourceInstanceName = adSourceInstanceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdSourceInstanceName() {
        return adSourceInstanceName;
    }
}
