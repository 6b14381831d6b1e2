// Stand-in for the Chartboost SDK's CacheError (an ad service that cannot be had here): why an ad
// was not cached.
package com.chartboost.sdk.events;

public class CacheError {
    /**
     * Only two codes here; the SDK has more.
     */
    public enum Code { NO_AD_FOUND, INVALID_LOCATION }

    private final Code code;

    public CacheError(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CacheError(" + code + ")";
    }
}
