package com.homework.alrato.util

import app.AppHolder

/** The install's facts that the ad log sends with each report. */
object XCTransUtil {

    val deviceInfo = DeviceInfo()

    class DeviceInfo {
        /** The channel that the app was installed from. */
        val fromId: String
            get() = AppHolder.getChannel() ?: ""
    }
}
