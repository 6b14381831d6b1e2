// Stand-in for the Mintegral SDK's MBBidInterstitialVideoHandler (an ad service that cannot be had
// here): the interstitial handler, loaded from a bid token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidInterstitialVideoHandler extends MBNewInterstitialHandler {
    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }
}
