/*
 * Suspend block run after an automatic download. If the module already exists, the file goes
 * through the update path with the old hash. Otherwise it is unzipped with the downloaded module's
 * hash and the old hash.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import java.io.File
import kotlinx.coroutines.CoroutineScope

class DynamicZpmHandleAutoDownloadClosure(
    private val existsModule: Boolean,
    private val file: File,
    private val moduleInfo: QuaneMexModuleInfo,
    private val module: ZPMBean.Data.Module,
    private val oldHash: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (existsModule) {
            DynamicZpm.updateAutoDownload(file, moduleInfo, module, oldHash)
        } else {
            DynamicZpm.unzipAutoDownload(file, null, moduleInfo, module.hash, oldHash)
        }
    }
}
