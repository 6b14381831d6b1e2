/*
 * Declares the success and failure callbacks that a host receives for one request.
 */
package com.calbetor.lib.base

/**
 * The host's callback for a request: the body on success, the code and message on failure.
 */
interface OnCallBackDelegate {
    fun onSuccess(message: String)

    fun onFailure(code: Int, msg: String?)
}
