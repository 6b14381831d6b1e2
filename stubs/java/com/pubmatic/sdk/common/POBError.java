// Stand-in for the PubMatic OpenWrap SDK's POBError (an ad service that cannot be had here): a code
// and a message.
package com.pubmatic.sdk.common;

public class POBError {
    public static final int INVALID_REQUEST = 1001;
    public static final int NOT_READY = 1010;

    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "POBError(" + errorCode + ", " + errorMessage + ")";
    }
}
