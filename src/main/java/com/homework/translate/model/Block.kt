/*
 * Serializable wrapper around a mutable list of BlockListIem entries, empty by default. Assigning
 * ret_array goes through the Robust PatchProxy first, and the old list stays in place when the
 * proxy reports the call as supported.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class Block : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var ret_array: MutableList<BlockListIem> = mutableListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5434, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
