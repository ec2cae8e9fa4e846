/*
 * Forwards upload start and finish events to a single listener c, posting each one through a
 * Handler on the application's main looper. setUploadCallback must be called first, because until
 * then mMainHandler is null and events are dropped. Calling it again replaces both the handler and
 * the listener. Passing null keeps the handler but discards events.
 */
package com.dradenor.nlog.core

import android.app.Application
import android.os.Handler
import com.baidu.homework.common.statistics.c
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object UploaderCallback {
    fun setUploadCallback(appContext: Application, callback: c?) {
        if (PatchProxy.proxy(arrayOf(appContext, callback), this, changeQuickRedirect, false, 15914, arrayOf(Application::class.java, c::class.java), Void.TYPE).isSupported) return
        mMainHandler = Handler(appContext.mainLooper)
        mUploadCallback = callback
    }

    internal fun onUploadStart(url: String, md5: String) {
        if (PatchProxy.proxy(arrayOf(url, md5), this, changeQuickRedirect, false, 15915, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) return
        val handler = mMainHandler
        handler?.post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15918, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
                // mUploadCallback is read when the Runnable runs, not when it was posted, so
                // whatever listener is set at that moment receives the event.
                mUploadCallback?.a(url, md5)
            }
        })
    }

    internal fun onUploadFinished(url: String, md5: String, isSucc: Boolean) {
        // PatchProxy gets the Boolean as a Byte, 1 for true and 0 for false, while the type list
        // declares a primitive boolean.
        if (PatchProxy.proxy(arrayOf(url, md5, (if (isSucc) 1 else 0).toByte()), this, changeQuickRedirect, false, 15916, arrayOf(String::class.java, String::class.java, Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) return
        val handler = mMainHandler
        handler?.post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 15917, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
                mUploadCallback?.a(url, md5, isSucc)
            }
        })
    }

    private var mMainHandler: Handler? = null
    private var mUploadCallback: c? = null
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
}
