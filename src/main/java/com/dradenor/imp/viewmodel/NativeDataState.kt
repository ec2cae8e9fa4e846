package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

/**
 *<p>
 * 描述: Native 广告数据
 *</p>
 *
 */
sealed class NativeDataState {
    /**
     * Only Empty and Success exist, so this state has no error case to handle.
     */
    object Empty : NativeDataState()

    data class Success(val nativeData: NativeData) : NativeDataState()
}
