/*
 * Adapts a network error callback to a ResultListener by passing the error's string form to
 * onError, unless a Robust patch handles the call instead.
 */
package com.dradenor.doraemon.tracker

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.doraemon.tracker.listener.ResultListener

class ZybTrackerEnableTestClosure2 internal constructor(private val resultListener: ResultListener?) : Net.ErrorListener() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(e: NetError?) {
        if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 11038, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null error is passed on as a null message, and with no listener nothing happens.
        resultListener?.onError(e?.toString())
    }
}
