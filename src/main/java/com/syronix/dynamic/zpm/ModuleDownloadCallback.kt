/*
 * Handles a download started for one module and target hash. A successful file is unpacked to that
 * hash's temp dir on the IO dispatcher and the result is reported, while failures send a
 * DYNAMIC_DOWNLOAD_ERROR event. Both events mark auto=0 and update=1.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import quanemex.AppLogger
import com.syronix.dynamic.utils.DynamicUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import stats.DynamicStats
import java.io.File

class ModuleDownloadCallback(private val moduleInfo: QuaneMexModuleInfo, private val newHash: String) : ZpmQueryCallbackAdapter() {

    override fun onFileDownloadSuccess(filePath: String?) {
        // A null or empty path is ignored, with no unpack and no event.
        if (null == filePath || filePath.isEmpty()) return
        AppLogger.log("downloadModule: onFileDownloadSuccess modelName=${this.moduleInfo.mName}, filePath=$filePath")
        MainScope().launch(Dispatchers.IO) {
            // Read before unpacking so the event records the hash installed when the download
            // landed; null becomes empty.
            val oldHash = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir).orEmpty()
            val flag: Boolean = DynamicZpm.unzipToTemp(File(filePath), null, moduleInfo, newHash)
            DynamicStats.report(
                "DYNAMIC_UNZIP_FINISH",
                "moduleName",
                moduleInfo.mName,
                "success",
                if (flag) "1" else "0",
                "hash",
                newHash,
                "oldHash",
                oldHash,
                "isAssets",
                "0",
                "auto",
                "0",
                "update",
                "1"
            )
        }
    }

    override fun onError(errorNo: Int, bizSource: String?) {
        // moduleName here comes from bizSource, not moduleInfo, and is empty when bizSource is
        // null.
        DynamicStats.report(
            "DYNAMIC_DOWNLOAD_ERROR",
            "moduleName",
            bizSource ?: "",
            "errorNo",
            errorNo.toString(),
            "hash",
            newHash,
            "auto",
            "0",
            "update",
            "1"
        )
    }
}
