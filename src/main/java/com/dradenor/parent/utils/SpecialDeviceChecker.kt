package com.dradenor.parent.utils

import android.os.Build

object SpecialDeviceChecker {
    fun isSpecialDevice(): Boolean {// 检查是否为特殊设备
        // Matches on either the model or the brand alone.
        return Build.MODEL == "O112H1" || Build.BRAND == "alps"
    }

}
