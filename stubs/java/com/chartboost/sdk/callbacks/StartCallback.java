// Stand-in for the Chartboost SDK's StartCallback (an ad service that cannot be had here): a null
// error means started.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    void onStartCompleted(StartError error);
}
