/*
 * Serializable wrapper around a mutable list of SentionListItm entries, empty by default. The
 * ret_array setter first calls the Robust PatchProxy and keeps the old list when the proxy reports
 * the call as supported.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class Sention : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var ret_array: MutableList<SentionListItm> = mutableListOf()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5455, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
