/*
 * Holds two check methods that only pass their arguments to PatchProxy. Beyond that call they have
 * no body, so they return without further work.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PatchVerifier {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun checkUrlMd5(url: String, md5: String) {
        if (PatchProxy.proxy(arrayOf<Any>(url, md5), this, changeQuickRedirect, false, 18725, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    fun checkFileMd5(url: String, md5: String, flag: Boolean) {
        // The Boolean travels as Byte 1 or 0, while the declared parameter type is primitive
        // boolean.
        if (PatchProxy.proxy(arrayOf<Any>(url, md5, if (flag) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 18726, arrayOf<Class<*>>(String::class.java, String::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
    }
}
