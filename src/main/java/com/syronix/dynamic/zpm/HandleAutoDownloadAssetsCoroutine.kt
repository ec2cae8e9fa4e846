package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import quanemex.QuaneMexManager

private suspend fun handleAutoDownloadAssetsCoroutine(moduleInfo: QuaneMexModuleInfo) {
    val inputStream = QuaneMexManager.getInputStream(moduleInfo.mName)
    // The literal hash "assets" makes unzipToTemp always re-extract and marks the report as
    // isAssets=1.
    DynamicZpm.unzipAutoDownload(null, inputStream, moduleInfo, "assets", "")
}
