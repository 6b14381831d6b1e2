// Stand-in for the APS SDK's AdError (an ad service that cannot be had here). Code -1 marks a
// request the stand-in refuses.
package com.amazon.device.ads;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * This stub returns an int; APS's getCode returns an ErrorCode enum.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
