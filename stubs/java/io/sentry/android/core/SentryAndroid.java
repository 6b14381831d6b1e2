// Stand-in for Sentry's Android start (sentry-android is an AAR, not served here): takes the DSN
// from the app's io.sentry.dsn meta-data as the Android layer does (none: Sentry stays off), lets
// the caller configure the options, and starts the served io.sentry core with them.
package io.sentry.android.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.sentry.Sentry;

public final class SentryAndroid {
    public static SentryAndroidOptions options;

    public static void init(Context context, Sentry.OptionsConfiguration<SentryAndroidOptions> configuration) {
        SentryAndroidOptions sentryOptions = new SentryAndroidOptions();
        String dsn = "";
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) dsn = meta.getString("io.sentry.dsn", "");
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Only the DSN comes from meta-data here; the Android layer reads other io.sentry keys too
        // and adds Android integrations.
        sentryOptions.setDsn(dsn);
        configuration.configure(sentryOptions);
        options = sentryOptions;
        Sentry.init(sentryOptions);
    }
}
