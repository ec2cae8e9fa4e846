/*
 * Exposes dynamic-loading settings from an IDynamicConfig looked up through ServiceLocator,
 * falling back to fixed defaults when no config is available.
 */
package com.syronix.dynamic.config

import com.syronix.dynamic.bean.QuaneMexGroupInfo
import com.syronix.dynamic.so.ISoLoader
import com.syronix.dynamic.so.RelinkerSoLoader
import locator.ServiceLocator

object ConfigManager {

    /**
     * Looked up once, when the object is first initialized, so a service registered after that is
     * never seen.
     */
    private val mConfig: IDynamicConfig? = ServiceLocator.getService(IDynamicConfig::class.java)

    fun enableLog(): Boolean {
        return mConfig?.enableLog() ?: false
    }

    /**
     * Null when there is no config, because this has no fallback list.
     */
    val resGroupInfoList: MutableList<QuaneMexGroupInfo>?
        get() = mConfig?.getResGroupInfoList()

    val currentAbi: String
        get() = mConfig?.getCurrentAbi() ?: "arm64-v8a"

    /**
     * Builds a new RelinkerSoLoader on every call when the config is absent or returns null.
     */
    fun getSoLoader(): ISoLoader {
        return mConfig?.getSoLoader() ?: RelinkerSoLoader()

    }

}
