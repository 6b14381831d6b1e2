/*
 * Notified when an ad is shown and when it is closed.
 */
package com.facebook.internal;

public interface AdEventListener {

    void onShown();

    void onClosed();
}
