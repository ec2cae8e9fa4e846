package com.dradenor.parent.activity.passport.pad

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Holds three string fields that together define equality and the hash; each defaults to empty
 * when not passed.
 */
class ZybUssModel(
    zybuss: String = "",
    uid: String = "",
    phone: String = ""
) {

    var zybuss: String = zybuss
        set(value) {
            // If the patch hook reports this call as supported, the setter returns without
            // assigning and the old value stays.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21330, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var uid: String = uid
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21331, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    var phone: String = phone
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 21332, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
            field = value
        }

    /**
     * All three fields are mutable, so changing one after storing the object in a hash-based
     * collection changes its hash.
     */
    override fun hashCode(): Int {
        val patchParams = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21335, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)
        if (patchParams.isSupported) {
            return patchParams.result as Int
        }
        // Combines the field hashes in declared order with multiplier 31: for "a", "b", "c",
        // 97*31+98=3105, then 3105*31+99=96354.
        var result = zybuss.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + phone.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZYBUssModel(zybuss=$zybuss, uid=$uid, phone=$phone)"
    }

    override fun equals(other: Any?): Boolean {
        // A supported patch result replaces the whole comparison below.
        val patchParams = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 21336, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (patchParams.isSupported) {
            return patchParams.result as Boolean
        }
        if (this === other) return true
        if (other !is ZybUssModel) return false
        if (zybuss != other.zybuss) return false
        if (uid != other.uid) return false
        if (phone != other.phone) return false
        return true
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
