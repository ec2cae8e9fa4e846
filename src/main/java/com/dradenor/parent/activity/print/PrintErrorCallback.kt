/*
 * Shows the same retry toast for every network error, including a null one.
 */
package com.dradenor.parent.activity.print

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.ToastUtils

class PrintErrorCallback : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        ToastUtils.showToast("加载失败,请重试")
    }
}
