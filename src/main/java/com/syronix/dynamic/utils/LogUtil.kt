/*
 * Wraps one LogHelper created with the "dynamic" tag and forwards messages and throwables to it
 * only while ConfigManager.enableLog() returns true.
 */
package com.syronix.dynamic.utils

import com.baidu.homework.common.log.LogHelper
import com.syronix.dynamic.config.ConfigManager

internal object LogUtil {

    private val mLog = LogHelper.create("dynamic")

    internal fun log(msg: String) {
        // The flag is read on every call, so changing it takes effect without recreating the
        // logger.
        if (ConfigManager.enableLog()) {
            mLog.log(msg)
        }
    }

    internal fun logThrowable(throwable: Throwable, msg: String) {
        if (ConfigManager.enableLog()) {
            mLog.logThrowable(throwable, msg)
        }
    }
}
