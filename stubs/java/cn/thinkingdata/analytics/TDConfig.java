// Stand-in for the ThinkingData SDK's settings (an analytics service that cannot be had here): one
// config per app id, holding the server URL and the mode.
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG }

    private static final Map<String, TDConfig> configs = new HashMap<>();

    public final Context context;
    public final String appId;
    public final String serverUrl;
    public ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = configs.get(appId);
        if (config == null) {
            config = new TDConfig(context, appId, serverUrl);
            configs.put(appId, config);
        }
        return config;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
