/*
 * Fetches the device OAID on Android 6.0 and later, passes it to ServerUrlProvider when available,
 * and reports the app start. On newer releases, run asks the OAID provider with this task as
 * listener, and onOaidResult reports the start once the answer arrives. On older releases, or when
 * any throwable is caught, run reports the start at once.
 */
package com.dradenor.parent.activity.index.tasks

import android.os.Build
import oaid.OaidInfo
import oaid.OaidListener
import oaid.OaidProviderLoader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.ServerUrlProvider
import com.dradenor.parent.utils.ActivateReportUtil
import taskqueue.BaseTask

class OaidInitTask(name: String?) : BaseTask(name), OaidListener {
    override fun onOaidResult(oaidResult: OaidInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(oaidResult), this, changeQuickRedirect, false, 20554, arrayOf<Class<*>>(
                OaidInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // An unsupported result skips the OAID update, but the start report still runs.
        if (oaidResult.isSupported()) {
            val oaid: String = oaidResult.getOAID()
            ServerUrlProvider.updateOaid(oaid)
        }
        ActivateReportUtil.reportStartApp()
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20553, arrayOfNulls<Class<*>?>(0),
                Void.TYPE).isSupported) {
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                OaidProviderLoader.get().requestOaid(AppInitializer2.application, this)
            } else {
                ActivateReportUtil.reportStartApp()
            }
        } catch (t: Throwable) {
            // The start is reported here too, so a failed request does not lose the start report.
            ActivateReportUtil.reportStartApp()
            t.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
