/*
 * Adapts a network response callback to a boolean callback, reporting true whatever the parsed
 * response contains.
 */
package com.homework.alrato.util

import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.model.ReportAdxLogModel

class PostAdxLogSuccessListener(val callback: (success: Boolean) -> Unit) :
    NetRequest.ResponseListener<ReportAdxLogModel>() {
    override fun onResponse(response: ReportAdxLogModel) {
        callback.invoke(true)
    }
}
