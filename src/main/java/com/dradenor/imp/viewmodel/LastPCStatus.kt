/*
 * Closed set of three states: singleton INIT, SUC holding a LastPage, and ERR holding a string.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.LastPage

/**
 * 描述: 最近一次上课入口状态
 */
sealed class LastPCStatus {
    object INIT : LastPCStatus()
    data class SUC(val data: LastPage) : LastPCStatus()
    data class ERR(val errStr: String) : LastPCStatus()

}
