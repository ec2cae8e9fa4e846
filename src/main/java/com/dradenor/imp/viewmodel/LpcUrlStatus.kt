/*
 * Closed set of three states, so a when expression over them can be exhaustive.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

sealed class LpcUrlStatus {

    object INIT : LpcUrlStatus()
    /**
     * The submitOrderExtraBean defaults to a new instance when omitted, so it is never null.
     */
    data class SUC(val data: Lpcurl?, val submitOrderExtraBean: SubmitOrderExtraBean = SubmitOrderExtraBean()) : LpcUrlStatus()
    data class ERR(val err: h?) : LpcUrlStatus()
}
