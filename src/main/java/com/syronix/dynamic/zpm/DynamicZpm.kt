/*
 * Unpacks module archives into a temp directory per hash and reports each outcome as
 * DYNAMIC_UNZIP_FINISH. unzipAutoDownload and updateAutoDownload both go through unzipToTemp, and
 * the update path first calls isUpdateRequired. A temp dir counts as finished only once
 * createUnzipSuccessFile succeeds, and failures delete it.
 */
package com.syronix.dynamic.zpm

import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.ZPMBean
import app.module.ModuleLoader
import quanemex.AppLogger
import com.syronix.dynamic.utils.DynamicUtil
import logger.ErrorReporter
import stats.DynamicStats
import java.io.File
import java.io.InputStream

object DynamicZpm {

    /**
     * Queries the module of this name in the module config and fetches its file; the callback
     * hears of the module found, the file on disk or the error number.
     */
    fun queryRegistModuleWithConfig(moduleName: String, callback: ZpmQueryCallbackAdapter) {
        ModuleLoader.getInstance().loadModule(moduleName, callback)
    }

    fun unzipAutoDownload(file: File?, inputStream: InputStream?, moduleInfo: QuaneMexModuleInfo, hash: String, oldHash: String?) {
        AppLogger.log("unzipAutoDownload: moduleName=${moduleInfo.mName}")
        val flag = unzipToTemp(file, inputStream, moduleInfo, hash)
        // Arguments after the event name are key/value pairs. isAssets is 1 only for the literal
        // hash "assets", and a null oldHash is sent as an empty string.
        DynamicStats.report(
            "DYNAMIC_UNZIP_FINISH",
            "moduleName",
            moduleInfo.mName,
            "success",
            if (flag) "1" else "0",
            "hash",
            hash,
            "oldHash",
            oldHash
                ?: "",
            "isAssets",
            (if ("assets" == hash) 1 else 0).toString(),
            "auto",
            "1",
            "update",
            "0"
        )
    }

    fun updateAutoDownload(file: File?, moduleInfo: QuaneMexModuleInfo, module: ZPMBean.Data.Module, oldHash: String?) {
        AppLogger.log("updateAutoDownload: moduleName=${moduleInfo.mName}")
        // Skipped updates return before unpacking, so they send no stats event.
        if (!isUpdateRequired(moduleInfo, module)) return
        val flag = unzipToTemp(file, null, moduleInfo, module.hash)
        DynamicStats.report(
            "DYNAMIC_UNZIP_FINISH",
            "moduleName",
            moduleInfo.mName,
            "success",
            if (flag) "1" else "0",
            "hash",
            module.hash,
            "oldHash",
            oldHash
                ?: "",
            "isAssets",
            "0",
            "auto",
            "1",
            "update",
            "1"
        )
    }

    fun isUpdateRequired(moduleInfo: QuaneMexModuleInfo, module: ZPMBean.Data.Module): Boolean {
        val baseVersion = DynamicUtil.getDynamicModuleHash(moduleInfo.moduleDir)
        // No installed hash, or one equal to the incoming hash, means there is nothing to update.
        if (baseVersion.isNullOrEmpty() || baseVersion == module.hash) {
            return false
        }
        val tmpVersion = DynamicUtil.getTmpModuleHash(moduleInfo.moduleDir)
        // False only when the temp hash equals the incoming one and the success check passes on
        // the temp dir for baseVersion. For example, installed a1, incoming b2 and temp b2 with a
        // marker gives false, while an empty temp hash gives true.
        return !(!tmpVersion.isNullOrEmpty() && tmpVersion == module.hash &&
                DynamicUtil.checkUnzipSuccessFile(DynamicUtil.getTmpModuleDir(moduleInfo, baseVersion)))
    }

    /**
     * Unpacks the tar into the temp dir of the given hash; true when the marker is already there or was written.
     */
    internal fun unzipToTemp(file: File?, inputStream: InputStream?, moduleInfo: QuaneMexModuleInfo, hash: String): Boolean {
        try {
            val tmpHashDir = DynamicUtil.getTmpModuleDir(moduleInfo, hash)
            // The hash "assets" skips the marker shortcut, so bundled archives are unpacked again
            // on each call.
            if (hash != "assets") {
                if (DynamicUtil.checkUnzipSuccessFile(tmpHashDir)) {
                    return true
                }
            }
            // Clearing first keeps leftovers of an earlier failed attempt out of this unpack.
            DynamicUtil.deleteDir(tmpHashDir)
            // The stream takes priority over the file; with neither given, nothing is unpacked and
            // no marker is written.
            if (null != inputStream) {
                DynamicUtil.unTarInputStream(inputStream, tmpHashDir + File.separator)
            } else if (null != file) {
                DynamicUtil.unTarFile(file, tmpHashDir + File.separator)
            } else {
                return false
            }
            if (DynamicUtil.createUnzipSuccessFile(tmpHashDir)) {
                DynamicUtil.deleteOldDir(File(tmpHashDir))
                AppLogger.log("unZipToTmp: unTarFile success, name=${moduleInfo.mName}")
                return true
            }
            // Without a marker, the unpacked files are removed and false is returned.
            DynamicUtil.deleteDir(tmpHashDir)
        } catch (e: Throwable) {
            // Any Throwable removes the temp dir for this hash and is reported.
            DynamicUtil.deleteDir(DynamicUtil.getTmpModuleDir(moduleInfo, hash))
            ErrorReporter.report(e)
        }
        return false
    }
}
