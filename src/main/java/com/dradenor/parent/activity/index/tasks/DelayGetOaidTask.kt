/*
 * Reports app start to ActivateReportUtil after looking up the OAID. On API 23 (M) and later it
 * starts OaidManager with this task as the callback. onComplete then stores a valid OAID before
 * reporting. On older releases, or if init throws, it reports straight away without setting an
 * OAID.
 */
package com.dradenor.parent.activity.index.tasks

import android.os.Build
import com.homework.launchmanager.task.DelayTask
import com.dradenor.oaid.OaidCallback
import com.dradenor.oaid.OaidManager
import com.dradenor.oaid.OaidResult
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.base.OaidHolder
import com.dradenor.parent.utils.ActivateReportUtil

class DelayGetOaidTask : DelayTask(3000, "getOaid"), OaidCallback {

    override fun run() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                OaidManager.getInstance().init(AppEnvironment.getContext(), this)
            } else {
                ActivateReportUtil.reportStartApp()
            }
        } catch (e: Throwable) {
            ActivateReportUtil.reportStartApp()
            e.printStackTrace()
        }
    }

    override fun onComplete(oaidResult: OaidResult) {
        if (oaidResult.isValid()) {
            val oaid = oaidResult.oaid
            OaidHolder.setOaid(oaid)
        }

        ActivateReportUtil.reportStartApp()
    }
}
