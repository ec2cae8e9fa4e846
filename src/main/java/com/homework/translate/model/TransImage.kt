/*
 * Serializable holder for an image url and image data, both starting as the empty string. The url
 * setter first calls the Robust PatchProxy and skips the assignment when the proxy reports the
 * call as supported. imageData is nullable: its getter returns the stored value unchanged, and its
 * default setter accepts null.
 */
package com.homework.translate.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

class TransImage : Serializable, INoProguard {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var url: String = ""
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 5464, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var imageData: String? = ""
        get() {
            return field
        }
}
