package com.syronix.zpm.router.callback

import com.syronix.zpm.bean.ZPMBean

/**
 * The ZPM module query callback: told when a module's record was fetched, how far its file
 * download got, that the file is on disk, or that the query failed with an error number for a
 * module name.
 */
interface ZpmQueryCallback {
    fun onModuleDownloadSuccess(module: ZPMBean.Data.Module?)

    fun progressChanged(downloaded: Long, total: Long)

    fun onFileDownloadSuccess(filePath: String?)

    fun onError(errorNo: Int, moduleName: String?)
}
