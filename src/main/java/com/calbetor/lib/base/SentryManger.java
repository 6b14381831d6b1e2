/*
 * Starts Sentry once per process after scanning the app's native library directory for a file
 * whose name contains libsentry, and stores that result in canLoadSoFile. setSentryDsn must run
 * before initSentry for its DSN to take effect, because the options are read only during init.
 * setSentryTag forwards key-value pairs as tags.
 */
package com.calbetor.lib.base;

import android.content.Context;

import com.calbetor.lib.base.kotlin.AppUtil;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.util.Map;

public class SentryManger {

    public static String DSN;
    public static String RELEASE = "";
    public static boolean initialized;
    public static boolean canLoadSoFile;

    public static void initSentry(Context context){
        if(initialized){
            return;
        }
        // canLoadSoFile is only ever set to true, so a missing or empty directory leaves it false.
        File file = new File(context.getApplicationInfo().nativeLibraryDir);
        if (file.isDirectory() && file.listFiles() != null) {
            for (int i = 0; i < file.listFiles().length; i++) {
                String name = file.listFiles()[i].getName();
                if(name.contains("libsentry")){
                    canLoadSoFile = true;
                    break;
                }
            }
        }
        // The release is taken from the plugin version name; a DSN set through setSentryDsn is applied.
        SentryAndroid.init(context, (Sentry.OptionsConfiguration<SentryAndroidOptions>) options -> {
            if (DSN != null) options.setDsn(DSN);
            options.setRelease(AppUtil.getPluginVersionName());
        });
        initialized = true;
    }

    public static void setSentryDsn(String dsn,String release){
        SentryManger.DSN = dsn;
        SentryManger.RELEASE = release;
    }

    public static void setSentryTag(Map<String,String> map){
        // A null map is ignored, and each entry becomes a separate Sentry tag.
        if (map != null) {
            for (String key:map.keySet()) {
                Sentry.setTag(key,map.get(key));
            }
        }
    }
}
