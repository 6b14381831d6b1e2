/*
 * A single-method callback taking one optional string, so Kotlin callers can pass a lambda.
 */
package com.calbetor.lib.base

/**
 * One result handed back as a string; the timer ticks and missing results pass null.
 */
fun interface OnCallBackListener {
    fun onCallBack(result: String?)
}
