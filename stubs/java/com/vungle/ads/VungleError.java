// Stand-in for the Vungle SDK's VungleError (an ad service that cannot be had here): a failure with
// a code and a message.
package com.vungle.ads;

public class VungleError extends Exception {
    private final int code;

    VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "VungleError(code=" + code + ", message=" + getMessage() + ")";
    }
}
