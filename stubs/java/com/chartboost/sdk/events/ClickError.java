// Stand-in for the Chartboost SDK's ClickError (an ad service that cannot be had here): a message.
package com.chartboost.sdk.events;

public class ClickError {
    public final String message;

    public ClickError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ClickError(" + message + ")";
    }
}
