/*
 * Starts a network request as soon as an instance is built and holds its outcome until a listener
 * asks for it, so a screen can fire the request early and attach a listener later. The request's
 * callbacks land in successListener or errorListener. Each one either hands the result straight to
 * the current listener or stores it in response or error. setPrefetchListener replays a stored
 * result or waits for one, and cancel stops the request and drops everything held.
 */
package com.dradenor.parent.common.net

import android.content.Context
import com.android.volley.Request
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppEnvironment
import com.dradenor.parent.common.net.model.v1.common.InputBase

class Prefetcher<T>(
    context: Context = AppEnvironment.getApplication(),
    inputBase: InputBase,
    private var listener: PrefetchListener<T>?
) {
    interface PrefetchListener<T> {
        fun onSuccess(response: T)
        fun onError(error: NetError?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var request: Request<*>? = null
    private var response: T? = null
    private var error: NetError? = null

    private val successListener = object : Net.SuccessListener<T>() {
        override fun onResponse(response: T) {
            // When PatchProxy.proxy reports isSupported, the handler returns at once and skips the
            // delivery below. The same guard opens each method in this class.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(response),
                    this,
                    changeQuickRedirect,
                    false,
                    27654,
                    arrayOf<Class<*>>(Any::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            // With a listener present, the response goes to it and the listener is cleared, so it
            // fires at most once. Otherwise the response is kept for setPrefetchListener to
            // replay.
            if (listener != null) {
                listener?.onSuccess(response)
                listener = null
            } else {
                this@Prefetcher.response = response
            }
        }
    }

    private val errorListener = object : Net.ErrorListener() {
        override fun onErrorResponse(error: NetError?) {
            if (PatchProxy.proxy(
                    arrayOf(error),
                    this,
                    changeQuickRedirect,
                    false,
                    27653,
                    arrayOf(NetError::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }

            if (listener != null) {
                listener?.onError(error)
                listener = null
            } else {
                this@Prefetcher.error = error
            }
        }
    }

    init {
        // inputBase is cast to the library's own InputBase type, so the argument must be an
        // instance of it or the constructor throws ClassCastException. Only the context's
        // applicationContext is passed on.
        request = Net.request(
            context.applicationContext,
            inputBase as com.baidu.homework.common.net.model.v1.common.InputBase,
            successListener,
            errorListener
        )
    }

    fun getPrefetchListener(): PrefetchListener<T>? {
        return listener
    }

    fun setPrefetchListener(listener: PrefetchListener<T>) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                27651,
                arrayOf(PrefetchListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Does nothing once the request is null or cancelled, for example after cancel(). A stored
        // response wins over a stored error, and the listener is kept only when neither has
        // arrived. A replayed result is not cleared, so a second listener set later receives it
        // again.
        if (request != null && !request!!.isCanceled) {
            if (response != null) {
                listener.onSuccess(response!!)
            } else if (error != null) {
                listener.onError(error)
            } else {
                this.listener = listener
            }
        }
    }

    fun cancel() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                27652,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        if (request != null) {
            request!!.cancel()
        }
        response = null
        error = null
        listener = null
    }
}
