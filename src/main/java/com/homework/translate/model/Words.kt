/*
 * Holds the recognised word items as ret_array, which starts as an empty ArrayList. Its setter
 * hands the new list to PatchProxy first and keeps the old list when a patch reports the call as
 * handled.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class Words : Serializable, INoProguard {
    var ret_array: List<WordsArrayItem> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 5487, arrayOf<Class<*>?>(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
