// Stand-in for the Mintegral SDK's MBBidRewardVideoHandler (an ad service that cannot be had here):
// the rewarded video handler, loaded from a bid token.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }
}
