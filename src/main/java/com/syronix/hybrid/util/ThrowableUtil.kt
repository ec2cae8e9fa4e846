/*
 * Reports an unexpected message or throwable by raising IllegalStateException, but only when
 * AppInfo.isDebuggable() is true; otherwise the public checks do nothing. The throw is posted to
 * BackgroundExecutor's handler, so the caller returns normally and the exception surfaces later on
 * that handler's thread rather than at the call site.
 */
package com.syronix.hybrid.util

import app.context.AppInfo
import com.baidu.homework.common.task.BackgroundExecutor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ThrowableUtil {
    private fun rethrowOnQaOrDebug(e: Throwable) {
        if (PatchProxy.proxy(arrayOf(e), null, changeQuickRedirect, true, 9286, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        // Wrapping keeps the original throwable as the cause, so its stack trace stays visible.
        throw IllegalStateException(e)
    }

    private fun throwStringOnQaOrDebug(s: String) {
        if (PatchProxy.proxy(arrayOf(s), null, changeQuickRedirect, true, 9285, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        throw IllegalStateException(s)
    }

    @JvmStatic
    fun checkThrowOnQaOrDebug(s: String) {
        if (PatchProxy.proxy(arrayOf(s), null, changeQuickRedirect, true, 9283, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Checked at each call; in a non-debuggable build the message is dropped without any
        // trace.
        if (AppInfo.isDebuggable()) {
            BackgroundExecutor.getHandler().post { throwStringOnQaOrDebug(s) }
        }
    }

    @JvmStatic
    fun checkThrowOnQaOrDebug(e: Throwable) {
        if (PatchProxy.proxy(arrayOf(e), null, changeQuickRedirect, true, 9284, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
            return
        }
        if (AppInfo.isDebuggable()) {
            BackgroundExecutor.getHandler().post { rethrowOnQaOrDebug(e) }
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
