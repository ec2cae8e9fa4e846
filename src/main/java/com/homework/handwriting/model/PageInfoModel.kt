package com.homework.handwriting.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

/**
 * Serializable page entry pairing an id, which is -1 when unset, with its feParameterJson held as
 * a nullable string.
 */
data class PageInfoModel(var id: Int = -1, var feParameterJson: String? = "") : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
