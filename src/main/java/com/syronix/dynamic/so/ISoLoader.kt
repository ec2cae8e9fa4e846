/*
 * Contract for loading a native library from an info object; returns success.
 */
package com.syronix.dynamic.so

import com.syronix.dynamic.bean.QuaneMexInfo

/**
 * .so 加载接口
 * */
interface ISoLoader {
    fun loadSo(quaneMexInfo: QuaneMexInfo?): Boolean
}
