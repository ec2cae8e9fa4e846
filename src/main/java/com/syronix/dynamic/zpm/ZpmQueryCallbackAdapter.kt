package com.syronix.dynamic.zpm

import com.syronix.zpm.bean.ZPMBean
import app.module.callback.ModuleCallback
import com.syronix.zpm.router.callback.ZpmQueryCallback

/**
 * ZpmQueryCallback的空实现，可以继承该类实现需要回调
 */
open class ZpmQueryCallbackAdapter : ZpmQueryCallback, ModuleCallback {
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

    /**
     * The module loader (app.module.ModuleLoader) tells the same events under its own names: the
     * module found in the config is the fetched record, the file ready on disk is the finished
     * download.
     */
    override fun onModuleFound(module: ZPMBean.Data.Module?) {
        onModuleDownloadSuccess(module)
    }

    override fun onFileReady(filePath: String?) {
        onFileDownloadSuccess(filePath)
    }
}
