/*
 * Declares the two outcomes a NetWorkHelper request reports: the response body, or a status code
 * with an optional message.
 */
package com.calbetor.lib.base

/**
 * Result of a NetWorkHelper request; code is -1 for local or IO errors.
 */
interface NetWorkListener {
    fun onRequestSuccess(data: String)

    fun onRequestFailed(code: Int, message: String?)
}
