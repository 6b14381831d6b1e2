// Stand-in for the Mintegral SDK's SDKInitStatusListener (an ad service that cannot be had here).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
