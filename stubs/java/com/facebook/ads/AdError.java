// Stand-in for the Facebook Audience Network SDK's AdError (an ad service that cannot be had here).
// Code -1 marks a request the stand-in refuses.
package com.facebook.ads;

/**
 * No getErrorCode or getErrorMessage here, unlike the SDK's AdError.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMessage + ")";
    }
}
