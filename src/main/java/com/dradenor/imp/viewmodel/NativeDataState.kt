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
     * Only Empty and SUC exist, so this state has no error case to handle.
     */
    object Empty : NativeDataState()

    data class SUC(val data: NativeData) : NativeDataState()
}
