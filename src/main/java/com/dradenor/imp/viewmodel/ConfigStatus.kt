/*
 * Config state is INIT with no data, or SUC holding a non-null NativeData.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

sealed class ConfigStatus {
    object INIT: ConfigStatus()
    data class SUC(val data: NativeData):ConfigStatus()
}
