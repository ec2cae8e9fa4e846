/*
 * Models a page request's state: idle before any outcome, success with a possibly null PageJson,
 * or error with a possibly null NetError.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.PageJson

sealed class PageResult {
    object Idle : PageResult()
    data class Success(val data: PageJson?) : PageResult() {
        override fun toString() = "SUC(data=$data)"
    }

    data class Error(val err: NetError?) : PageResult() {
        override fun toString() = "ERR(err=$err)"
    }
}
