// Stand-in for the Chartboost SDK's ShowError (an ad service that cannot be had here): a message.
package com.chartboost.sdk.events;

public class ShowError {
    public final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ShowError(" + message + ")";
    }
}
