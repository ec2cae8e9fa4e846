package com.syronix.dynamic.config

import com.alibaba.android.arouter.facade.template.IProvider
import com.syronix.dynamic.bean.QuaneMexGroupInfo
import com.syronix.dynamic.so.ISoLoader

/**
 * What the host app tells the dynamic-resource library (looked up as a service by ConfigManager):
 * whether to log, the resource groups it can download, the CPU ABI of the .so files to fetch and
 * the loader that loads them.
 */
interface IDynamicConfig : IProvider {
    fun enableLog(): Boolean

    fun getResGroupInfoList(): MutableList<QuaneMexGroupInfo>?

    fun getCurrentAbi(): String?

    fun getSoLoader(): ISoLoader?
}
