/*
 * Serializable image record whose Long width and height start at 0 and whose url starts empty.
 * Only the url setter calls the Robust PatchProxy, and it skips the assignment when the proxy
 * reports the call as supported.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class Straighten : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var width: Long = 0
    var height: Long = 0
    var url: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5460, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
}
