package com.syronix.hybrid.cache

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Kept from shrinking so the class and its members stay reachable by name.
 */
@Keep
class ZybTarArchiveEntry {
    /**
     * Get this entry's name.
     *
     * @return This entry's name.
     */
    /**
     * Set this entry's name.
     *
     * @param name This entry's new name.
     */
    var name: String = ""
        set(value) {
            // If a patch handles the call, the new name is dropped and the old value stays.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 8879, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Size and offset set no patch hook, so writes to them are always stored.
     */
    var size: Long = 0
    var dataOffset: Long = 0

    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
