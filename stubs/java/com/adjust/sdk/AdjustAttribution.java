// Stand-in for the Adjust SDK's attribution result (an attribution service that cannot be had here).
package com.adjust.sdk;

public class AdjustAttribution {
    /**
     * This stub holds only the adid; Adjust's attribution also carries network and campaign.
     */
    public final String adid;

    public AdjustAttribution(String adid) {
        this.adid = adid;
    }
}
