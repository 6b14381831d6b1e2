// Stand-in for the TopOn (AnyThink) SDK's ATAdInfo (an ad service that cannot be had here): the ad
// source that filled and its eCPM. The stand-in's source is no known network (firm id 0), and as
// the code hands it no price its eCPM is NaN (no price).
package com.anythink.core.api;

/**
 * Only firm id and eCPM; TopOn's ATAdInfo has many more fields.
 */
public class ATAdInfo {
    private final int networkFirmId;
    private final double ecpm;

    public ATAdInfo(int networkFirmId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
