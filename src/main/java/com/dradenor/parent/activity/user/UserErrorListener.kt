/*
 * Wraps another error listener and forwards each network error to it when one was given. Unless a
 * PatchProxy patch handles the call, a null wrapped listener means the error is dropped.
 */
package com.dradenor.parent.activity.user

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UserErrorListener(val callback: NetRequest.ErrorListener?) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError) {
        if (!PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 25855,
                arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            callback?.onErrorResponse(error)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
