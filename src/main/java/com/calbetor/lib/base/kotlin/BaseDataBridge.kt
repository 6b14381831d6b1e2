/*
 * Process-wide mutable holder for the user ID, device ID and EU flag.
 */
package com.calbetor.lib.base.kotlin

object BaseDataBridge {

    // 用户ID/设备ID
    @JvmStatic
    var userId: String = ""
    @JvmStatic
    var deviceId: String = ""
    // EU判断
    @JvmStatic
    var isInEu = false
}
