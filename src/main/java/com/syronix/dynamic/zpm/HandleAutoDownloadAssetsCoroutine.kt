/*
 * Unpacks the module's bundled asset stream under the hash "assets", which skips the marker
 * shortcut and reports isAssets=1.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.utils.DynamicUtil

private suspend fun handleAutoDownloadAssetsCoroutine(moduleInfo: QuaneMexModuleInfo) {
    val inputStream = DynamicUtil.getAssetsModuleFile(moduleInfo.mName)
    DynamicZpm.unzipAutoDownload(null, inputStream, moduleInfo, "assets", "")
}
