// Stand-in for the Pangle SDK's load callback (an ad service that cannot be had here): the two
// answers that every PAG*AdLoadListener gives.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(int code, String message);
}
