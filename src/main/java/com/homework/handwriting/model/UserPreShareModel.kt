/*
 * Serializable data class pairing a status that defaults to -1 with a nullable toast string, with
 * equals, hashCode and copy generated from them.
 */
package com.homework.handwriting.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

data class UserPreShareModel(var status: Int = -1, var toast: String? = "") : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
