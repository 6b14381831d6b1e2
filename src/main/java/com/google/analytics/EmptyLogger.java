/*
 * Has the same log(tag, message) signature as AdLogger but discards every call.
 */
package com.google.analytics;

public final class EmptyLogger {

    public final static EmptyLogger INSTANCE = new EmptyLogger();

    public void log(String tag, Object message) {
        // 不输出任何内容
    }
}
