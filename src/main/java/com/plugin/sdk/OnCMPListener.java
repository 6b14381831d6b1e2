/*
 * Callbacks for load success, load failure with code and message, and form close.
 */
package com.plugin.sdk;

public interface OnCMPListener {

    /* 加载成功 */
    void onLoadSuccess();

    /* 加载失败 */
    void onLoadFailed(int code, String msg);

    void onFormClose();
}
