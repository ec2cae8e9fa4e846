package com.syronix.dynamic.api

import com.alibaba.android.arouter.facade.template.IProvider
import record.RecordManager

/** The start of the downloadable (dynamic) modules: the listener of the zpm resource downloads. */
interface IDynamicInitService : IProvider {
    fun getZpmListener(): RecordManager.RecordListener
}
