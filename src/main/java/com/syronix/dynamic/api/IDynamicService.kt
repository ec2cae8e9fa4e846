package com.syronix.dynamic.api

import com.alibaba.android.arouter.facade.template.IProvider

/** The downloadable (dynamic) modules: whether one is ready, and where its resources are. */
interface IDynamicService : IProvider {
    fun isModuleAvailable(moduleName: String?): Boolean

    fun getResourcePath(moduleName: String?, resName: String?): String?
}
