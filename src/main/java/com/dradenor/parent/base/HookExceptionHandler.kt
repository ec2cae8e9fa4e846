/*
 * Installs itself as the process-wide default uncaught-exception handler, keeping the handler that
 * was there before. A few known crash kinds are swallowed: each is rendered to a stack-trace
 * string, matched, logged at error level and dropped. A TimeoutException on the
 * FinalizerWatchdogDaemon thread is dropped without logging. Everything else goes to the kept
 * handler, so init must run before this handler can forward anything.
 */
package com.dradenor.parent.base

import android.database.sqlite.SQLiteFullException
import android.util.AndroidRuntimeException
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeoutException

/**
 * Hook Exception Handler implementation for custom handling of specific exceptions.
 */
internal object HookExceptionHandler : Thread.UncaughtExceptionHandler {  // 未捕获异常处理
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Stays null until init runs; while it is null, exceptions that are not swallowed are neither
     * logged nor handled here.
     */
    @JvmField
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    /** Keeps the current default handler and puts this one in its place. */
    @JvmStatic
    fun init() {
        // Read before the replacement so the earlier handler is kept; a second call to init would
        // read this object back and store it here.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if (PatchProxy.proxy(
                arrayOf(t, e),
                this,
                changeQuickRedirect,
                false,
                28098,
                arrayOf(
                    Thread::class.java,
                    Throwable::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return

        // A TimeoutException on the thread named FinalizerWatchdogDaemon skips the whole block, so
        // nothing is logged or forwarded for it; a null thread never matches the name.
        if ("FinalizerWatchdogDaemon" != t?.name || e !is TimeoutException) {
            // Every SQLiteFullException is swallowed after logging, with no check on its message.
            if (e is SQLiteFullException) {
                val stringWriter = StringWriter()
                val pw = PrintWriter(stringWriter)
                try {
                    e.printStackTrace(pw)
                    val exStr = stringWriter.toString()
                    Log.e("HookExceptionHandler", exStr)
                    // Returning inside try still runs the finally block, so both writers are
                    // closed.
                    return
                } catch (e0: java.lang.Exception) {
                    // 交由默认处理器处理
                } finally {
                    pw.close()
                    stringWriter.close()
                }
            } else if (e is SecurityException) {
                val stringWriter = StringWriter()
                val pw = PrintWriter(stringWriter)
                try {
                    e.printStackTrace(pw)
                    val exStr = stringWriter.toString()
                    // Only a SecurityException whose trace contains this text is swallowed; any
                    // other one falls through to the default handler.
                    if (exStr.contains("current process has android.permission.ACCESS_NETWORK_STATE")) { //权限拦截
                        Log.e("HookExceptionHandler", exStr)
                        return
                    }
                } catch (e0: java.lang.Exception) {
                    // 交由默认处理器处理
                } finally {
                    pw.close()
                    stringWriter.close()
                }
            } else if (e is AndroidRuntimeException) {
                val stringWriter = StringWriter()
                val pw = PrintWriter(stringWriter)
                try {
                    e.printStackTrace(pw)
                    val exStr = stringWriter.toString()
                    // Either message in the trace marks a notification RemoteViews failure to
                    // swallow; other AndroidRuntimeExceptions are forwarded.
                    if (exStr.contains("Couldn't expand RemoteViews")
                        || exStr.contains("Couldn't inflate contentViews")
                    ) { //通知栏 RemoteViews 异常拦截
                        Log.e("HookExceptionHandler", exStr)
                        return
                    }
                } catch (e0: java.lang.Exception) {
                    // 交由默认处理器处理
                } finally {
                    pw.close()
                    stringWriter.close()
                }
            }
            // Reached when no branch returned, including when a text check fails or printing the
            // trace throws.
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
