// Stand-in for the Mintegral SDK's BidListennning (an ad service that cannot be had here).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onSuccessed(BidResponsed response);

    void onFailed(String message);
}
