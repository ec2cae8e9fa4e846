/*
 * Starts an order check: it builds the input from the id string, then calls the repository with
 * callbacks that update this same view model.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Checkorder

suspend fun requestCheckOrderJob(
    orderIds: String,
    model: ImpViewModel
) {
    val input = Checkorder.Input.buildInput(
        orderIds
    )
    model.repository.checkOrder(
        input,
        CheckOrderSuccessCallback(model),
        CheckOrderErrorCallback(model)
    )
}
