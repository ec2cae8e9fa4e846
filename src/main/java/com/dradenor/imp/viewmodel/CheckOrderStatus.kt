/*
 * Order-check outcomes: initial, success with a possibly null Checkorder, or error with a nullable
 * h.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.Checkorder

sealed class CheckOrderStatus {
    object INIT:CheckOrderStatus()

    data class SUC(val data: Checkorder?):CheckOrderStatus()

    data class ERR(val err: h?):CheckOrderStatus()
}
