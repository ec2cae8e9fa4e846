/*
 * Represents order submission as initial, success or failure.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder

sealed class SubmitOrderStatus{
    object INIT : SubmitOrderStatus()
    /**
     * Unlike ERR's error, data is non-null here, and both outcomes carry the SubmitOrderExtraBean
     * whether the submission succeeded or failed.
     */
    data class SUC(val data: Submitorder,val submitOrderExtraBean: SubmitOrderExtraBean) : SubmitOrderStatus()
    data class ERR(val err: h?,val submitOrderExtraBean: SubmitOrderExtraBean) : SubmitOrderStatus()
}
