package com.dradenor.parent.utils

import android.os.Build

object SpecialDeviceChecker {
    fun isSpecialDevice(): Boolean {// 检查是否为特殊设备
        // Matches on either the model or the brand alone.
        return Build.MODEL == "O112H1" || Build.BRAND == "alps"
    }

    /** A watch build, told by its model or product name. */
    fun isSmartWatchDevice(): Boolean {
        return Build.MODEL?.lowercase()?.contains("watch") == true || Build.PRODUCT?.lowercase()?.contains("watch") == true
    }

    /** A device on an ASR chip platform, told by its hardware or board name. */
    fun isAsrDevice(): Boolean {
        return Build.HARDWARE?.lowercase()?.startsWith("asr") == true || Build.BOARD?.lowercase()?.startsWith("asr") == true
    }

}
