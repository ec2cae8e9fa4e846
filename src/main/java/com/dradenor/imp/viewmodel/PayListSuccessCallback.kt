/*
 * Success listener for the product list request: a non-null response becomes a list state update,
 * and a null one is dropped.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.Info

class PayListSuccessCallback(private val viewModel: ImpViewModel) :
    NetRequest.ResponseListener<Info>() {

    /**
     * 列表页数据请求成功
     */
    override fun onResponse(response: Info?) {
        response?.let {
            viewModel.setState(PayListInfoStateUpdate(it))
        }
    }
}
