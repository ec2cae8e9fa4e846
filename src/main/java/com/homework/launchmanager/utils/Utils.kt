/*
 * Checks whether this process is the main one: a name containing a colon means a child process,
 * otherwise it must equal the package name.
 */
package com.homework.launchmanager.utils

import android.content.Context
import app.prefs.ProcessUtils

object Utils {
    var curProcessName = ""
        set(value) {
            field = value
        }

    fun isMainProcess(context: Context): Boolean {
        val pn: String = ProcessUtils.getProcessName(context)
        if (pn.contains(":")) {
            // 多进程子进程
            return false
        }
        return pn == context.packageName
    }
}
