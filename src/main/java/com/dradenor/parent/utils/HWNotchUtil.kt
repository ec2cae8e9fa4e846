/*
 * Reads screen notch data through a vendor class that is loaded by name with the context's class
 * loader and called by reflection, and reads whether a notch display setting is on. On devices
 * without that class the reflective calls throw, and the methods fall back to defaults.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.provider.Settings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HWNotchUtil {

    fun hasNotchInScreen(context: Context): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 28963, arrayOf<Class<Context>>(Context::class.java), Boolean::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        return try {
            val aClass = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            // The method is static, so the object passed to invoke is ignored; any failure, from a
            // missing class to a wrong return type, yields false.
            aClass.getMethod("hasNotchInScreen").invoke(aClass) as Boolean
        } catch (e: Throwable) {
            false
        }
    }

    fun getNotchSize(context: Context): IntArray {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 28964, arrayOf<Class<Context>>(Context::class.java), IntArray::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as IntArray
        }
        // Two zeros are returned when the reflective lookup or call throws.
        val ret = intArrayOf(0, 0)
        return try {
            val aClass = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            aClass.getMethod("getNotchSize").invoke(aClass) as IntArray
        } catch (e: Throwable) {
            ret
        }
    }

    fun isNotchSwitchOpen(context: Context): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 28965, arrayOf<Class<Context>>(Context::class.java), Boolean::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        // Only a stored value of 1 counts as on; a missing setting reads as the default 0.
        return Settings.Secure.getInt(context.contentResolver, "display_notch_status", 0) == 1;
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
