// Stand-in for the Chartboost SDK's StartError (an ad service that cannot be had here): a message.
package com.chartboost.sdk.events;

public class StartError {
    public final String message;

    public StartError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "StartError(" + message + ")";
    }
}
