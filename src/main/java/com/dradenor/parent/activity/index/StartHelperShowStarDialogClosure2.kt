/*
 * On a request error, passes false to StartHelper's listener, if one is set, as the null-response
 * path does.
 */
package com.dradenor.parent.activity.index

import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError

class StartHelperShowStarDialogClosure2(): NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        StartHelper.startDialogListener?.praiseDialog(false)
    }
}
