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
     * Singleton state, so every Empty compares equal and carries no data, unlike Success and Error.
     */
    object Empty : LastPageState()

    data class Success(val lastPage: LastPage) : LastPageState()

    data class Error(val errStr: String) : LastPageState()
}
