/*
 * Builds the pay-result request from the order parameters and sends it through the repository,
 * with callbacks that write the outcome into this view model's state.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

/**
 * 获取支付结果数据
 */
suspend fun ImpViewModel.requestPageResult(
    orderIds: String,
    isZero: String,
    skuIds: String,
    scPathType: String,
    delayPathType: String,
    flowPond: String,
    appId: String,
    actId: String,
    extData: String,
    submitOrderExtraBean: SubmitOrderExtraBean,
) {
    // Arguments are passed by position, with the fixed value 17 placed between appId and actId.
    val input = Payresult.Input.buildInput(
        orderIds, isZero, skuIds, scPathType,
        delayPathType, flowPond, appId,
        17, actId, extData
    )
    repository.request(
        input,
        PageResultSuccessCallback(this, submitOrderExtraBean),
        PageResultErrorCallback(this)
    )
}
