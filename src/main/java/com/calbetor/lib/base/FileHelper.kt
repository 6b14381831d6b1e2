/*
 * Reads and writes whole text files for the cached configuration. On read, every IO failure
 * becomes null; on write, a failure is ignored.
 */
package com.calbetor.lib.base

import java.io.File

/**
 * Plain text files for the cached configs.
 */
object FileHelper {
    /** The whole file, or null when it is missing or unreadable. */
    @JvmStatic
    fun readCfgFile(path: String): String? = runCatching { File(path).readText() }.getOrNull()

    /** Overwrites the file; null writes an empty file. */
    @JvmStatic
    fun saveCfgFile(path: String, data: String?) {
        // The failure is swallowed, so a caller cannot tell whether the write succeeded.
        runCatching { File(path).writeText(data.orEmpty()) }
    }
}
