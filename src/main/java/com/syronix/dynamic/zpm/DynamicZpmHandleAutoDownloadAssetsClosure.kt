/*
 * Suspend block that unzips a module packaged in the assets. The assets file goes in the second
 * argument instead of a downloaded file, with "assets" in the hash position and an empty old hash.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.utils.DynamicUtil
import kotlinx.coroutines.CoroutineScope

class DynamicZpmHandleAutoDownloadAssetsClosure(
    private val moduleInfo: QuaneMexModuleInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DynamicZpm.unzipAutoDownload(null, DynamicUtil.getAssetsModuleFile(moduleInfo.mName), moduleInfo, "assets", "")
    }
}
