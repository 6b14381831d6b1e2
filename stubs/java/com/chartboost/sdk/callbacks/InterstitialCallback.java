// Stand-in for the Chartboost SDK's InterstitialCallback (an ad service that cannot be had here).
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.DismissEvent;

public interface InterstitialCallback extends AdCallback {
    void onAdDismiss(DismissEvent event);
}
