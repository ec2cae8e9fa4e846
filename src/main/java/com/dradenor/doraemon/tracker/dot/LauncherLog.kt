/*
 * Sends info messages to a logger tagged "LauncherLog".
 */
package com.dradenor.doraemon.tracker.dot

import com.baidu.homework.common.log.LogHelper

internal object LauncherLog {
    private val log = LogHelper.getLogger("LauncherLog")

    fun i(msg: String) {
        log.info(msg)
    }
}
