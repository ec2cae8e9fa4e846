/*
 * Runs a background HandlerThread with a Handler bound to its Looper, so callers can post work to
 * it through checkMsgHandler. initAIThread must run before checkMsgHandler is non-null, and
 * quitHandlerThread drops pending messages, stops the thread and clears both fields.
 */
package com.homework.searchai.ui.helper

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SearchAIHandlerThread {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var handlerThread: HandlerThread? = null
    var checkMsgHandler: Handler? = null

    fun initAIThread(name: String) {
        if (PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                3157,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) return

        // start() comes first because a HandlerThread's looper is only available once the thread
        // is running.
        handlerThread = HandlerThread(name).apply {
            start()
            checkMsgHandler = Handler(this.looper)
        }
    }

    fun quitHandlerThread() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                3158,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) return

        // A null token removes every pending callback and message, so nothing queued runs once
        // shutdown begins.
        checkMsgHandler?.removeCallbacksAndMessages(null)
        try {
            // quitSafely, from API 18, still delivers messages already due; older devices use
            // quit, which discards the whole queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                handlerThread?.quitSafely()
            } else {
                handlerThread?.quit()
            }
            // Reached only if quitting did not throw; any exception is swallowed and both fields
            // then keep their values.
            handlerThread = null
            checkMsgHandler = null
        } catch (e: Exception) {
            /* no-op */
        }
    }
}
