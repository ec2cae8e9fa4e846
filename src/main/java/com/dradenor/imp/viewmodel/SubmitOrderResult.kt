/*
 * Order submission outcome in three cases: the data-free Empty, Success with the returned order,
 * or Error with a network error that may be null; both Success and Error carry the extra bean.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder

sealed class SubmitOrderResult {
    object Empty : SubmitOrderResult()
    data class Success(val data: Submitorder, val submitOrderExtraBean: SubmitOrderExtraBean) :
        SubmitOrderResult() {
        /**
         * Only toString is replaced here, tagging the output SUC; equality and hashing stay the
         * generated data-class versions.
         */
        override fun toString(): String {
            return "SUC(data=$data, submitOrderExtraBean=$submitOrderExtraBean)"
        }
    }

    data class Error(val err: NetError?, val submitOrderExtraBean: SubmitOrderExtraBean) :
        SubmitOrderResult() {
        override fun toString(): String {
            return "ERR(err=$err, submitOrderExtraBean=$submitOrderExtraBean)"
        }
    }
}
