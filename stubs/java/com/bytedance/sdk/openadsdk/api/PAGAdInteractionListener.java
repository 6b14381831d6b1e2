// Stand-in for the Pangle SDK's interaction callback (an ad service that cannot be had here): the
// events that every PAG*AdInteractionListener gets.
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
