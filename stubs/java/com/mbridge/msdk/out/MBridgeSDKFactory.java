// Stand-in for the Mintegral SDK's MBridgeSDKFactory (an ad service that cannot be had here): hands
// out the one MBridgeSDK.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static final MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }
}
