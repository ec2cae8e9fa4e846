/*
 * Mirrors LpcUrlStatus, with a nullable Payresult in SUC; the extra bean again defaults to a new
 * instance, and ERR keeps a nullable h.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

sealed class NetPayResultStatus {
    object INIT : NetPayResultStatus()
    data class SUC(val data: Payresult?, val submitOrderExtraBean: SubmitOrderExtraBean = SubmitOrderExtraBean()) : NetPayResultStatus()
    data class ERR(val err: h?) : NetPayResultStatus()
}
