/*
 * Handles a failed correction submission by showing a failure toast unless silent; it changes no
 * other state.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.utils.ToastUtils

/**
 * 提交纠正错误
 */
class SubmitErrorListener(private val silent: Boolean) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {

        if (!silent)
            ToastUtils.showToast("提交失败")
    }
}
