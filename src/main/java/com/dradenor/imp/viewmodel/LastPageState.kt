package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.LastPage

/**
 *<p>
 * 描述: 最后一屏数据
 *</p>
 *
 */
sealed class LastPageState {
    /**
     * Singleton state, so every Empty compares equal and carries no data, unlike SUC and ERR.
     */
    object Empty : LastPageState()

    data class SUC(val data: LastPage) : LastPageState()

    data class ERR(val errStr: String) : LastPageState()
}
