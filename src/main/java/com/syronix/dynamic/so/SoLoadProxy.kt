/*
 * Static entry points, callable from Java, route library loads to
 * QuaneMexManager.proxySystemLoadLibrary; load first reduces a file path to a library name and
 * drops the request if none results.
 */
package com.syronix.dynamic.so

import com.syronix.dynamic.manager.QuaneMexManager
import com.syronix.dynamic.utils.DynamicUtil

/**
 * so加载代理类，将加载请求转交给DynamicResManager处理
 * */
object SoLoadProxy {
    @JvmStatic
    fun loadLibrary(libName: String?) {
        QuaneMexManager.proxySystemLoadLibrary(libName)
    }

    @JvmStatic
    fun load(fileName: String?) {
        val libName = DynamicUtil.getSystemLibName(fileName)
        if (libName != null) {
            QuaneMexManager.proxySystemLoadLibrary(libName)
        }
    }
}
