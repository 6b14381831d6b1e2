// Stand-in for the APS SDK's DTBAdNetworkInfo (an ad service that cannot be had here): names the
// mediator that APS bids for.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
