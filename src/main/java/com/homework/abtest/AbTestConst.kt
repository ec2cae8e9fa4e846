/*
 * Holds the AB test module's process-wide settings and request state in one singleton: debug flag,
 * retry count, timeout, host and path, parameter providers and prepared parameter maps. Every
 * field except version is a public var, so any caller can read or overwrite it. ABLogcat reads
 * debug to decide whether to log.
 */
package com.homework.abtest

import com.homework.abtest.interf.AbCustomParams
import com.homework.abtest.interf.AbInternalParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AbTestConst {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 是否是debug
    var debug = false
    // 重试次数
    var repeat = 0

    // 超时时间
    var timeout = 0
    var inRequest = false              //是否正在请求
    var hasRequested = false        //是否已请求过
    const val version = 1           //版本号
    var abCustomParams: AbCustomParams? = null  //业务自定义公参
    var host = ""
    var path = ""
    var abInternalParams: AbInternalParams? = null  //内部公参
    var abCustomExtParams: HashMap<String,String>? = null
    var internalPrepareParams: HashMap<String, String> = HashMap()
        set(value) {
            // The new map is stored only when no Robust patch handles the assignment; otherwise
            // the previous map stays in place.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 2345, arrayOf<Class<*>>(HashMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * app状态的外部开关
     */
    var appStateUserEnable = true
    var appStateInternalEnable = false
}
