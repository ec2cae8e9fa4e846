package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Docoinpay

// Sends the coin payment request; the listeners store the outcome in the UI state.
internal suspend fun ImpViewModel.payWithCoinSuspend(payInfo: String, payChannel: Long) {
    // The request body is built only from payInfo; payChannel never goes to the server.
    val input = Docoinpay.Input.buildInput(payInfo)

    // Returns once the request is handed off; the result arrives later through the listeners, not
    // from this call.
    repository.requestDocoinpay(
        input,
        PayWithCoinOnSuccess(this, payChannel),
        PayWithCoinOnError(this, payChannel)
    )
}
