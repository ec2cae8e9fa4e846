/*
 * Models the coin payment state: idle, success with a possibly null Docoinpay response, or error
 * with a possibly null NetError; both outcomes keep the payChannel they were requested for.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Docoinpay

sealed class PayResult {
    object Idle : PayResult()
    data class Success(
        val response: Docoinpay?,
        val payChannel: Long
    ) : PayResult() {
        override fun toString() = "SUC(data=$response, payChannel=$payChannel)"
    }

    data class Error(
        val err: NetError?,
        val payChannel: Long
    ) : PayResult() {
        override fun toString() = "ERR(err=$err, payChannel=$payChannel)"
    }
}
