/*
 * Adapts a boolean network success callback to a ResultListener: a fresh response is forwarded to
 * onResult, while a cached response is left to the base class. Either method can be taken over by
 * a Robust patch, and the original body is then skipped.
 */
package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.Net
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.tracker.listener.ResultListener

class ZybTrackerEnableTestClosure internal constructor(private val resultListener: ResultListener?) : Net.SuccessListener<Boolean>() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: Boolean?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 11034, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // With no listener the result is dropped, and a null response is reported as false.
        resultListener?.onResult(response ?: false)
    }

    override fun onCacheResponse(response: Boolean?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 11036, arrayOf(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        super.onCacheResponse(response)
    }
}
