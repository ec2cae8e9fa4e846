/*
 * Represents a PageJson load as initial, success with nullable data, or failure with a nullable h.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.PageJson

sealed class PageJsonStatus {
    object INIT : PageJsonStatus()
    data class SUC(val data: PageJson?) : PageJsonStatus()
    data class ERR(val err: h?) : PageJsonStatus()
}
