/*
 * Timer task that keeps moving NLog.pauseTime forward while the screen is on and the top package
 * equals pauseAfterPackageName, and otherwise cancels the timer once that time is old enough.
 */
package com.dradenor.new_.core

import com.dradenor.nlog.core.NLog
import android.content.Context
import android.os.PowerManager
import java.util.TimerTask

 class TimerCheckTask internal constructor() : TimerTask() {
    override fun run() {
        val context = NLog.context
        val pm = context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isScreenOn && NLog.pauseAfterPackageName == NLog.topPackageName()) {
            NLog.pauseTime = System.currentTimeMillis()
        } else {
            val deltaTime = System.currentTimeMillis() - NLog.pauseTime
            val sessionTimeout = NLog.getInteger("sessionTimeout")!!
            // sessionTimeout is in seconds: a value of 30 cancels the timer once more than 30000
            // ms have passed.
            if (deltaTime > sessionTimeout * 1000) {
                NLog.cancelTimer()
            }
        }
    }
}
