// Stand-in for the Bigo Ads SDK's BigoAdSdk (an ad service that cannot be had here): keeps the
// context and config of an initialize that names an app id, and answers on the main looper.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    /** Set by an initialize with an app id; loads are refused while the context is null. */
    public static volatile Context context;
    public static volatile AdConfig config;

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        if (config == null || config.appId == null || config.appId.trim().isEmpty()) return;
        BigoAdSdk.context = context.getApplicationContext();
        BigoAdSdk.config = config;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
