/*
 * Requests the product list with default input; the callbacks store either the result or an empty
 * status.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Info

/**
 * 获取商品数据 列表页
 */
suspend fun ImpViewModel.requestPayList() {
    val input = Info.Input.buildInput()
    repository.request(input, PayListSuccessCallback(this), PayListErrorCallback(this))
}
