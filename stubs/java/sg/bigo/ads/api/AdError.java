// Stand-in for the Bigo Ads SDK's AdError (an ad service that cannot be had here): a code and a
// message.
package sg.bigo.ads.api;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
