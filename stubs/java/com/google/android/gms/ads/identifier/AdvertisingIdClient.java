// Stand-in for Play services' advertising id client (Google Play services are not here): the
// device's id is made once per process; like the library it refuses the main thread.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * A new id is made in each process here; the library's id stays the same until the user resets
     * it.
     */
    private static final String DEVICE_AD_ID = UUID.randomUUID().toString();

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        return new Info(DEVICE_AD_ID);
    }
}
