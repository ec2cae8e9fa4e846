/*
 * Models the info-loading state as empty, idle, or a success holding an Info.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Info

sealed class InfoResult {
    object Empty : InfoResult()
    object Idle : InfoResult()
    data class Success(val data: Info) : InfoResult() {
        override fun toString() = "SUC(data=$data)"
    }
}
