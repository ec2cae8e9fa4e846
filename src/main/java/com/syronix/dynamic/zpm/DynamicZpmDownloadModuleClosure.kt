/*
 * Handles the download callbacks for one module update. When the file arrives, it is unzipped into
 * a temporary location off the main thread, and the outcome is logged with the old and new hash. A
 * download error is logged instead. Both records are marked as not automatic and as an update.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.stat.nlog
import com.syronix.dynamic.utils.DynamicUtil
import com.syronix.dynamic.utils.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DynamicZpmDownloadModuleClosure(private val moduleInfo: QuaneMexModuleInfo, private val newHash: String) : ZpmQueryCallbackAdapter() {

    override fun onFileDownloadSuccess(filePath: String?) {
        // Null or empty paths are ignored, so neither an unzip nor a record happens.
        if (filePath.isNullOrEmpty()) return
        LogUtil.log("downloadModule: onFileDownloadSuccess modelName=${moduleInfo.mName}, filePath=$filePath")
        MainScope().launch(Dispatchers.IO) {
            // Read before the unzip runs; a missing hash is logged as an empty string.
            val oldHash = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir) ?: ""
            val unzipSuccess = DynamicZpm.unzipToTemp(File(filePath), null, moduleInfo, newHash)
            // 统计解压结果
            nlog(
                "DYNAMIC_UNZIP_FINISH",
                "moduleName", moduleInfo.mName,
                "success", (if (unzipSuccess) 1 else 0).toString(),
                "hash", newHash,
                "oldHash", oldHash,
                "isAssets", "0",
                "auto", "0",
                "update", "1"
            )
        }
    }

    override fun onError(errorNo: Int, moduleName: String?) {
        nlog(
            "DYNAMIC_DOWNLOAD_ERROR",
            "moduleName", moduleName ?: "",
            "errorNo", errorNo.toString(),
            "hash", newHash,
            "auto", "0",
            "update", "1"
        )
    }
}
