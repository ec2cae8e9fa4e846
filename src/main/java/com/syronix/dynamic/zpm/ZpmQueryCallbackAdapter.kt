package com.syronix.dynamic.zpm

import com.syronix.zpm.bean.ZPMBean
import com.syronix.zpm.router.callback.d

/**
 * ZpmQueryCallback的空实现，可以继承该类实现需要回调
 */
open class ZpmQueryCallbackAdapter : d {
    /**
     * Every callback here is a no-op, so subclasses override only the events they handle.
     */
    override fun onModuleDownloadSuccess(module: ZPMBean.Data.Module?) {

    }

    override fun onFileDownloadSuccess(filePath: String?) {

    }

    override fun progressChanged(downloaded: Long, total: Long) {

    }

    override fun onError(errorNo: Int, moduleName: String?) {

    }
}
