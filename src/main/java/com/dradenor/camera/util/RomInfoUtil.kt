/*
 * Reports whether Build.MANUFACTURER equals huawei or honor, ignoring case.
 */
package com.dradenor.camera.util

import android.os.Build

/**
 * @desc 判断设备是否为华为/荣耀
 */
object RomInfoUtil {

    fun isHuawei(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("huawei", true) || manufacturer.equals("honor", true)
    }
}
