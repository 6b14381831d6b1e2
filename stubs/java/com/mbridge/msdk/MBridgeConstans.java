// Stand-in for the Mintegral SDK's MBridgeConstans (an ad service that cannot be had here).
package com.mbridge.msdk;

public class MBridgeConstans {
    /** Interstitial reward mode: the reward is decided when the user closes the ad. */
    public static final int IVREWARD_TYPE_CLOSEMODE = 0;
}
