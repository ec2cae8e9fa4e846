/*
 * Chooses the unpack path: an existing module goes through updateAutoDownload, which may skip the
 * work when no update is needed; otherwise unzipAutoDownload unpacks straight away.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import java.io.File

private suspend fun handleAutoDownloadCoroutine(
    existsModule: Boolean,
    file: File?,
    moduleInfo: QuaneMexModuleInfo,
    module: ZPMBean.Data.Module,
    oldHash: String?
) {
    if (existsModule) {
        DynamicZpm.updateAutoDownload(file, moduleInfo, module, oldHash)
    } else {
        DynamicZpm.unzipAutoDownload(file, null, moduleInfo, module.hash, oldHash)
    }
}
