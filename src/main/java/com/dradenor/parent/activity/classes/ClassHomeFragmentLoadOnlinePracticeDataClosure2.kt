/*
 * Acts as a NetRequest error listener that answers every failure with one fixed toast message.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.utils.ToastUtil

class ClassHomeFragmentLoadOnlinePracticeDataClosure2 : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        // Shown the same way whatever the NetError holds, even when it is null.
        ToastUtil.showToast("题目数为0")
    }

}
