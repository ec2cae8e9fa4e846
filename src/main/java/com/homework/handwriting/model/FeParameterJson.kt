/*
 * Serializable data class carrying a nullable seqno and socreMark, both defaulting to 0, with
 * equals, hashCode and copy generated from them.
 */
package com.homework.handwriting.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

/**
 * 需要用到的feParameterJson数据
 */
data class FeParameterJson(
    var seqno: Long? = 0,
    var socreMark: Int? = 0
) : Serializable, INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
