/*
 * Handles a failed reward-claim request by reporting 0 to the optional callback and showing the
 * error's message as a toast; either may be null.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.utils.ToastUtil

class PhotographNewFragmentToReceiveRewardsClosure2(private val callback: ResultCallback<Int>?) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        callback?.callback(0)
        ToastUtil.showToast(error?.errorInfo()?.message())
    }
}
