// Stand-in for Firebase's app object (Firebase is not served here): the default app, made once.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            // Never returns null here, unlike Firebase, which returns null when the app's
            // resources hold no default options.
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }
}
