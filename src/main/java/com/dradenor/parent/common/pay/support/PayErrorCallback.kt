/*
 * Handles a failed pay request for a PlatformPayActivity by closing its waiting dialog and showing
 * the error info from the NetError's error code as a toast. A Robust patch held in
 * changeQuickRedirect may take over the call first.
 */
package com.dradenor.parent.common.pay.support

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.utils.ToastUtils

class PayErrorCallback(private val activity: PlatformPayActivity) :
    NetRequest.ErrorListener() {

    companion object {
        /**
         * Robust patch hook for this class; while it is null, onErrorResponse runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError?) {
        val patchRedirect = changeQuickRedirect
        if (patchRedirect != null) {
            val argTypes = arrayOf<Class<*>>(NetError::class.java)
            val points = arrayOf<Any?>(error)
            val patchProxyResult = PatchProxy.proxy(
                points,
                this,
                patchRedirect,
                false,
                29140,
                argTypes,
                Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return
            }
        }

        // Runs before the error is read, so the dialog closes even when error is null.
        activity.getDialogUtil().dismissWaitingDialog()

        // A null error, or a null error code, ends as a null message passed to the toast.
        val netErrorData = error?.errorCode
        //请求失败
        ToastUtils.showToast(netErrorData?.errorInfo)
    }
}
