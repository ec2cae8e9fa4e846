/*
 * Asks the AdxUtils singleton to request sdkbl, and skips the call when getInstance returns null.
 */
package com.dradenor.parent.activity.index.tasks

import com.homework.launchmanager.task.DelayTask
import com.dradenor.parent.adx.splash.AdxUtils

class DelayRequestSdkblTask : DelayTask(5000, "requestSdkbl") {

    override fun run() {
        AdxUtils.getInstance()?.requestSdkbl()
    }
}
