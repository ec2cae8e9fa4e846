/*
 * Writes debug and warning messages to Android Log under a fixed tag. Each method first passes its
 * call to PatchProxy with the shared changeQuickRedirect. When that reports isSupported, the
 * method returns without logging anything.
 */
package com.dradenor.activity.result

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityResultLogger(private val tag: String) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    fun d(msg: String) {
        if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 8712, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.d(tag, msg)
    }

    fun w(msg: String) {
        if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 8713, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        Log.w(tag, msg)
    }
}
