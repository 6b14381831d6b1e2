package com.facebook.internal;

import com.calbetor.lib.base.SDKLog;

/**
 * 广告日志输出工具
 * 负责统一格式化 TAG，并在开启调试开关时输出 Debug 级别日志
 */
public final class AdLogger {

    public final static AdLogger INSTANCE = new AdLogger();

    /**
     * Null or empty tag gives plain "AD"; otherwise it is prefixed, e.g. "load" becomes "AD_load".
     */
    public final String buildTag(String tag) {
        if (tag == null || tag.length() == 0) {
            return "AD";
        }
        return "AD" + "_" + tag;
    }

    /**
     * 输出调试日志内容
     *
     * @param tag     日志标签
     * @param message 日志内容
     */
    public void log(String tag, Object message) {
        // Output happens only while the current config marks a test device.
        if (AdConfig2.getConfig().getTestDevice()) {
            SDKLog.INSTANCE.d(buildTag(tag), message);
        }
    }
}
