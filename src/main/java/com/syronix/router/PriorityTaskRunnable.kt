/*
 * Defers one of three kinds of work to run later on whatever executes this Runnable, chosen by the
 * type code. Type 0 calls RouteManager.updatePriorityTask. Type 1 shows a sensitive-info warning
 * dialog over the top activity. Any other type calls ModuleManager.executePriorityTask. The three
 * argument fields are untyped and cast only inside run(), so a caller that pairs a type with the
 * wrong objects fails with ClassCastException when the task runs, not when it is built. The
 * secondary constructor always builds a type-1 task.
 */
package com.syronix.router

import appcontext.AppContextHolder
import com.meituan.robust.PatchProxy
import com.syronix.zpm.bean.ZPMBean
import com.dradenor.nlog.core.SensitiveInfoChecker
import com.dradenor.nlog.core.SensitiveInfoListener
import com.baidu.homework.common.ui.dialog.DialogUtil
import routecallback.RouteDownloadCallback
import cache.download.ModuleManager
import app.module.callback.ModuleCallback

class PriorityTaskRunnable : Runnable {
    val type: Int
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(type: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?) {
        this.type = type
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    @Suppress("unused")
    constructor(message: String?, title: String?, content: Map<String, String>?) {
        // Stores title in firstArg, which run() reads as the value, and message in secondArg,
        // which run() reads as the key.
        this.type = 1
        this.firstArg = title
        this.secondArg = message
        this.thirdArg = content
    }

    override fun run() {
        // Only 0 and 1 are named cases; every other value, including negatives, takes the
        // ModuleManager branch.
        when (type) {
            0 -> (firstArg as RouteManager).updatePriorityTask(
                secondArg as String?,
                thirdArg as RouteDownloadCallback?
            )
            1 -> {
                // The key comes from secondArg and the value from firstArg, the reverse of their
                // field order.
                val key = secondArg as String?
                val value = firstArg as String?
                @Suppress("UNCHECKED_CAST")
                val content = thirdArg as Map<String, String>?
                val rr = PatchProxy.proxy(
                    arrayOf<Any?>(key, value, content),
                    null,
                    SensitiveInfoChecker.changeQuickRedirect,
                    true,
                    18589,
                    arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java),
                    Void.TYPE
                )
                // This branch's patch hook uses SensitiveInfoChecker's redirect field, so a patch
                // there can replace the whole dialog.
                if (rr.isSupported) return
                val topActivity = AppContextHolder.getTopActivity()
                // The dialog is skipped when there is no foreground activity or it is already
                // closing, because a dialog cannot be shown on a closing window.
                if (topActivity == null || topActivity.isFinishing) return
                val dialogBuilder = DialogUtil().messageDialog(AppContextHolder.getTopActivity())
                dialogBuilder.title("Hit Sensitive Info")
                dialogBuilder.message("Please delete sensitive info($key:$value), or contact nlog_admin")
                dialogBuilder.rightButton("ok")
                // The click listener receives the flagged value and the full content map.
                dialogBuilder.clickListener(SensitiveInfoListener(value, content)).show()
            }
            else -> (firstArg as ModuleManager).executePriorityTask(
                secondArg as ZPMBean.Data.Module?,
                thirdArg as ModuleCallback?
            )
        }
    }
}
