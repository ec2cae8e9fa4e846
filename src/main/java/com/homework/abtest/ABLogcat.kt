/*
 * Logs errors under the ABLog tag, and only while AbTestConst.debug is true.
 */
package com.homework.abtest

import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ABLogcat {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 打印错误日志
     */
    fun e(errorMsg: String) {
        // When a Robust patch takes over this call, nothing is logged here.
        if (PatchProxy.proxy(arrayOf<Any>(errorMsg), this, changeQuickRedirect, false, 2303, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (AbTestConst.debug) {
            Log.e("ABLog", errorMsg)
        }
    }
}
