/*
 * Unpacks a downloaded file under the module's hash through unzipAutoDownload, reporting an empty
 * oldHash.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import java.io.File

private suspend fun handleUnzipAutoDownloadCoroutine(file: File?, moduleInfo: QuaneMexModuleInfo, module: ZPMBean.Data.Module) {
    DynamicZpm.unzipAutoDownload(file, null, moduleInfo, module.hash, "")
}
