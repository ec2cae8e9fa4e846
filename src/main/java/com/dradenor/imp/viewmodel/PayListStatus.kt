/*
 * Represents pay-list loading as initial, success with non-null Info, or an error singleton that
 * carries no details.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Info

sealed class PayListStatus{
    object INIT : PayListStatus()
    data class SUC(val data: Info) : PayListStatus()
    object ERR : PayListStatus()
}
