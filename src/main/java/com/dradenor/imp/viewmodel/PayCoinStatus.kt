/*
 * Represents a coin payment as initial, success with nullable Docoinpay, or failure with a
 * nullable h; both outcome states carry the payChannel value.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.Docoinpay

sealed class PayCoinStatus{
    object INIT : PayCoinStatus()
    data class SUC(val data: Docoinpay?, val payChannel: Long) : PayCoinStatus()
    data class ERR(val err: h?,val payChannel: Long) : PayCoinStatus()
}
