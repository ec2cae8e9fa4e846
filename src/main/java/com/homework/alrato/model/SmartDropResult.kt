/*
 * Holds a single nullable integer code as a serializable value. equals and hashCode are written by
 * hand, each first offered to PatchProxy, and both depend only on code, so equal objects hash
 * alike. toString bypasses PatchProxy.
 */
package com.homework.alrato.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class SmartDropResult(
    val code: Int? = null,
) : Serializable, INoProguard {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;
    }

    override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            3706,
            arrayOf(Any::class.java),
            Boolean::class.java
        ).let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        if (this === other) return true
        // Null and any other type compare unequal.
        if (other !is SmartDropResult) return false

        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            3705,
            arrayOf(),
            Int::class.javaPrimitiveType
        ).let {
            if (it.isSupported) {
                return it.result as Int
            }
        }
        // A null code hashes to 0, and so does a code of 0. The two collide, but equals still
        // tells them apart.
        return code?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SmartDropResult(code=$code)"
    }
}
