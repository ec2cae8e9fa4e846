package com.dradenor.doraemon.tracker.dot

import com.dradenor.nlog.statistics.Statistics

/** Logs the preset dots of the app's life cycle ([PresetDotInfo]). */
object PresetDotHelper {

    /** The app has launched. */
    fun nlogAppLaunch() {
        Statistics.onNlogStatEvent(PresetDotInfo.AppLaunch)
    }
}
