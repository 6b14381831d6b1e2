// Stand-in for the BidMachine SDK's BMError (an ad service that cannot be had here). Code 103 is no
// fill; -1 marks a request the stand-in refuses.
package io.bidmachine.utils;

public class BMError {
    private final int code;
    private final String message;

    public BMError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
