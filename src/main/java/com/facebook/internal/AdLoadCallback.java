/*
 * Receives the result of an ad load: success or failure, with no payload.
 */
package com.facebook.internal;

public interface AdLoadCallback {

    void onLoadSuccess();

    void onLoadFailed();
}
