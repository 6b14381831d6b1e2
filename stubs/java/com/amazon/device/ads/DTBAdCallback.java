// Stand-in for the APS SDK's DTBAdCallback (an ad service that cannot be had here).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
