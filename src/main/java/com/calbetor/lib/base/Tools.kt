/*
 * Reads the wlan0 hardware address and runs shell commands, turning every failure into an empty or
 * null result.
 */
package com.calbetor.lib.base

import java.net.NetworkInterface

object Tools {
    /** The wlan0 hardware address as "aa:bb:..", or "" when the system hides it. */
    @JvmStatic
    fun getMacAddress(): String = runCatching {
        // Each byte prints as two lowercase hex digits, so bytes 0x0A and 0xFF give 0a:ff; a
        // missing interface or address gives empty.
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
    }.getOrNull().orEmpty()

    /** Runs a shell command and returns its trimmed output, or null when it cannot run. */
    @JvmStatic
    fun exec(cmd: String): String? = runCatching {
        Runtime.getRuntime().exec(cmd).inputStream.bufferedReader().use { it.readText().trim() }
    }.getOrNull()
}
