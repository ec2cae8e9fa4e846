/*
 * Gates dispatcher messages behind the isDebug switch, sending them to one lazily created
 * LogHelper tagged DispatcherLog; d and i write identically.
 */
package com.homework.launchmanager.utils

import com.baidu.homework.common.log.LogHelper

object DispatcherLog {
    var isDebug = false

    private val logDelegate: LogHelper by lazy {
        LogHelper.getLog("DispatcherLog")
    }

    private val log: LogHelper
        get() {
            return logDelegate
        }

    fun d(msg: String) {
        if (isDebug) log.log(msg)
    }

    fun i(msg: String) {
        if (isDebug) log.log(msg)
    }
}
