/*
 * Suspend block that unzips an automatically downloaded file with the module's hash. The old hash
 * is always passed as empty, so this closure never takes the existing-module update path.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import java.io.File
import kotlinx.coroutines.CoroutineScope

class DynamicZpmHandleUnzipAutoDownloadClosure(
    private val file: File,
    private val moduleInfo: QuaneMexModuleInfo,
    private val module: ZPMBean.Data.Module
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DynamicZpm.unzipAutoDownload(file, null, moduleInfo, module.hash, "")
    }
}
