/*
 * Checks whether an executable su file exists in any of six fixed system directories, caching the
 * answer per instance so that isSuEnable probes the file system only on its first read.
 */
package com.syronix.hybrid.util

import com.syronix.router.HybridLogger
import java.io.File

class SuStateCached {
    //lazy是线程安全的
    private val isSuEnableCached: Boolean by lazy {
        findSu()
    }
    val isSuEnable: Boolean
        get() = isSuEnableCached

    //在常见目录下查找可执行的su文件
    private fun findSu(): Boolean {
        val alternativeRoot = arrayOf(
            "/system/bin/",
            "/system/xbin/",
            "/system/sbin/",
            "/sbin/",
            "/vendor/bin/",
            "/su/bin/"
        )
        try {
            for (strPre in alternativeRoot) {
                val suPath = strPre + "su"
                val file = File(suPath)
                if (file.exists() && file.canExecute()) {
                    HybridLogger.info("find su in : %s ", strPre)
                    return true
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        // Reached when no directory holds an executable su or a probe threw; the cached false is
        // never rechecked for this instance.
        return false
    }
}
