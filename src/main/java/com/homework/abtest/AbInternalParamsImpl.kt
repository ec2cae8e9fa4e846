/*
 * Supplies AbInternalParams with the device model, OS release, a network type label and the
 * operator id, read from the platform or NetworkUtils, plus fixed "android" values for the system
 * type and device source. Each getter that reads live values first asks PatchProxy. When a Robust
 * patch supports the call, the getter returns the patch's result cast to String instead of the
 * platform value.
 */
package com.homework.abtest

import android.os.Build
import com.baidu.homework.common.utils.NetworkUtils
import com.homework.abtest.interf.AbInternalParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AbInternalParamsImpl : AbInternalParams {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    override fun getSystemType(): String {
        return "android"
    }
    override fun getMc(): String {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2304, arrayOf<Class<*>>(), String::class.java)
        return if (redirect.isSupported) {
            // A patch result that is not a String throws ClassCastException at this cast.
            redirect.result as String
        } else Build.MODEL
    }

    override fun getSv(): String {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2305, arrayOf<Class<*>>(), String::class.java)
        return if (redirect.isSupported) {
            redirect.result as String
        } else Build.VERSION.RELEASE
    }

    override fun getNetworkState(): String {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2306, arrayOf<Class<*>>(), String::class.java)
        return if (redirect.isSupported) {
            redirect.result as String
        } else {
            // 网络类型编号：1 wifi，2 2G，3 3G，4 4G，其余为 others
            val networkType = when (NetworkUtils.getNetworkType()) {
                1 -> "wifi"
                2 -> "2G"
                3 -> "3G"
                4 -> "4G"
                else -> "others"
            }
            networkType
        }
    }

    override fun getOp(): String {
        val redirect = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2307, arrayOf<Class<*>>(), String::class.java)
        return if (redirect.isSupported) {
            redirect.result as String
        } else NetworkUtils.getOperatorId()
    }

    override fun getDeviceFrom(): String {
        return "android"
    }
}
