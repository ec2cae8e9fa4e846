/*
 * Receives the patch loader's progress callbacks. Every handler logs through HotFixManager.helper,
 * and the apply and error handlers also send analytics events; the applied result also goes to
 * CrashReportHelper. Each handler first asks PatchProxy whether the shared changeQuickRedirect
 * claims its method id, and runs its body only when none does. No handler dispatches to the
 * redirect itself, so a claimed call does nothing here. HotFixLoader.startPatch creates a fresh
 * instance for each PatchExecutor run.
 */
package com.dradenor.parent.common.hotfix

import app.adx.report.EventLogUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchProxy
import com.meituan.robust.RobustCallBack
import com.dradenor.parent.utils.CrashReportHelper

class HotFixCallback : RobustCallBack {
    override fun logNotify(logStr: String, where: String) {
        // Both strings go into the argument array that a redirect can inspect, and the log runs
        // only when id 28672 is not claimed.
        if (!PatchProxy.isSupport(arrayOf<Any>(logStr, where), this, changeQuickRedirect, false, 28672, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)) {
            HotFixManager.helper.log("logNotify log: $logStr, where$where")
        }
    }

    override fun exceptionNotify(throwable: Throwable, where: String) {
        if (!PatchProxy.isSupport(arrayOf<Any>(throwable, where), this, changeQuickRedirect, false, 28673, arrayOf<Class<*>>(Throwable::class.java, String::class.java), Void.TYPE)) {
            HotFixManager.helper.log("exceptionNotify where: $where , $throwable")

            // A throwable without a message is sent as an empty string, so the event always
            // carries both parameter pairs.
            val message = throwable.message ?: ""

            EventLogUtils.logParams("HOTFIX_APPLY_ERROR", "where", where, "exception", message)
        }
    }

    override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch) {
        // Each boolean is boxed as the byte 1 or 0 in the argument array, while the type array
        // still declares it as a primitive boolean.
        if (!PatchProxy.isSupport(arrayOf<Any>((if (result) 1 else 0).toByte(), (if (isNet) 1 else 0).toByte(), patch), this, changeQuickRedirect, false, 28670, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, Patch::class.java), Void.TYPE)) {
            HotFixManager.helper.log("onPatchFetched result: $result, isNet: $isNet,patch: ${patch.name}")
        }
    }

    override fun onPatchApplied(result: Boolean, patch: Patch) {
        if (!PatchProxy.isSupport(arrayOf<Any>((if (result) 1 else 0).toByte(), patch), this, changeQuickRedirect, false, 28671, arrayOf<Class<*>>(java.lang.Boolean.TYPE, Patch::class.java), Void.TYPE)) {
            HotFixManager.helper.log("onPatchApplied result: $result,patch: ${patch.name}")
            // The event and the crash report both carry result as the text "true" or "false", next
            // to the patch name.
            EventLogUtils.logParams("HOTFIX_UPDATE",
                    "result", result.toString(),
                    "patch", patch.name)
            CrashReportHelper.sendHotfixEvent(0, result.toString(), patch.name, patch.tempPath)
        }
    }

    override fun onPatchListFetched(result: Boolean, isNet: Boolean, patches: List<Patch>) {
        if (!PatchProxy.isSupport(arrayOf<Any>((if (result) 1 else 0).toByte(), (if (isNet) 1 else 0).toByte(), patches), this, changeQuickRedirect, false, 28669, arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, List::class.java), Void.TYPE)) {
            HotFixManager.helper.log("onPatchListFetched result: $result,isNet: $isNet")
            patches.forEach {
                HotFixManager.helper.log("onPatchListFetched patch: ${it.name}")
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
