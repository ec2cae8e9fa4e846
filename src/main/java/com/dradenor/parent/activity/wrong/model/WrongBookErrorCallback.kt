/*
 * Error listener for the wrong-notebook submit. On any network error it closes the loading dialog
 * that addToWrongBook showed, then toasts the error text carried by the NetError.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity
import com.dradenor.parent.utils.ToastUtils

internal class WrongBookErrorCallback(private val activity: WrongBookBaseActivity) : NetRequest.ErrorListener() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(netError: NetError) {
        if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 27587, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        activity.loadingDialog().dismiss()
        val errorInfo = netError.errorInfo
        // errorInfo may be null, and the safe call then passes null on as the toast text.
        ToastUtils.showToast(errorInfo?.errorInfo)
    }
}
