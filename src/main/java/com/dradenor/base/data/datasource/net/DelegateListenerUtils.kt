/*
 * Wraps a caller's success and error listeners in delegates that reach them only through weak
 * references, while the given IRequestListenerRef keeps the strong references under two fresh ids.
 * A final response or an error first removes both ids from the ref and then forwards to the real
 * listener if it is still reachable. Anything the real listener throws is printed rather than
 * rethrown. Cached responses are forwarded only while both the ref and the listener are reachable,
 * and they leave the ids in place.
 */
package com.dradenor.base.data.datasource.net

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

object DelegateListenerUtils {
    /**
     * Counter shared by all calls; each call takes two consecutive ids, so the first call gets 1
     * and 2 and the second gets 3 and 4.
     */
    private val mRequestId = AtomicInteger(0)

    // The delegates hold the real listeners only weakly; the strong references live in requestRef,
    // so once requestRef drops them the callbacks are no longer delivered.
    fun <T> createDelegateListener(
        requestRef: IRequestListenerRef,
        successListener: Net.SuccessListener<T>?,
        errorListener: Net.ErrorListener?
    ): Pair<Net.SuccessListener<T>, Net.ErrorListener> {
        // Each listener gets its own key, so both can sit in the same ref and be removed together.
        val requestId1: Int = mRequestId.addAndGet(1)
        val requestId2: Int = mRequestId.addAndGet(1)
        val delegateSuccessListener = object : Net.SuccessListener<T>() {
            var successListenerWeakReference: WeakReference<Net.SuccessListener<T>>? = null
            var refWeakReference: WeakReference<IRequestListenerRef>? = null
            override fun onResponse(response: T) {
                val refWeakReference = refWeakReference
                val ref = refWeakReference?.get()
                val successListenerWeakReference = successListenerWeakReference
                val successListener = successListenerWeakReference?.get()
                // If the ref has been collected, nothing is delivered at all.
                if (ref != null) {
                    // Both ids are dropped on success, which also releases the strong reference to
                    // the error listener.
                    ref.removeListenerRef(requestId1)
                    ref.removeListenerRef(requestId2)
                    if (successListener != null) {
                        try {
                            successListener.onResponse(response)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The ids are not removed here, so a later final response or error can still reach the
            // listeners.
            override fun onCacheResponse(response: T?) {
                val refWeakReference = refWeakReference
                val ref = refWeakReference?.get()
                val successListenerWeakReference = successListenerWeakReference
                val successListener = successListenerWeakReference?.get()
                try {
                    if (ref != null && successListener != null) {
                        successListener.onCacheResponse(response)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        val delegateErrorListener = object : Net.ErrorListener() {
            var errorListenerWeakReference: WeakReference<Net.ErrorListener>? = null
            var refWeakReference: WeakReference<IRequestListenerRef>? = null
            override fun onErrorResponse(error: NetError?) {
                val refWeakReference = refWeakReference
                val ref = refWeakReference?.get()
                val errorListenerWeakReference = errorListenerWeakReference
                val errorListener = errorListenerWeakReference?.get()
                // This mirrors the success path: both ids are removed before forwarding, so only
                // the first terminal callback finds its listener still held strongly.
                if (ref != null) {
                    ref.removeListenerRef(requestId1)
                    ref.removeListenerRef(requestId2)
                    if (errorListener != null) {
                        try {
                            errorListener.onErrorResponse(error)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The weak references are assigned after the objects are built. A null listener gives a
        // reference whose get() is null, so that delegate forwards nothing.
        delegateSuccessListener.successListenerWeakReference =
            WeakReference<Net.SuccessListener<T>>(successListener)
        delegateSuccessListener.refWeakReference = WeakReference<IRequestListenerRef>(requestRef)
        delegateErrorListener.errorListenerWeakReference =
            WeakReference<Net.ErrorListener>(errorListener)
        delegateErrorListener.refWeakReference = WeakReference<IRequestListenerRef>(requestRef)
        // These two calls create the only strong references to the caller's listeners that this
        // code makes.
        requestRef.addListenerRef(requestId1, successListener)
        requestRef.addListenerRef(requestId2, errorListener)
        return Pair(delegateSuccessListener, delegateErrorListener)
    }
}
