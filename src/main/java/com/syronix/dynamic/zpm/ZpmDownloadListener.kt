/*
 * Turns record-manager download events into stats reports and follow-up work for managed dynamic
 * modules. For start, success and failure events it looks up the module info by the record's name
 * in QuaneMexManager and the module entry in ModuleManager, and logs both. It reports
 * DYNAMIC_DOWNLOAD_START, DYNAMIC_DOWNLOAD_SUCCESS or DYNAMIC_DOWNLOAD_ERROR only when both
 * lookups succeed and the module's assets are not available. onModulesChecked walks the configured
 * module groups and picks, for each default module, one of three actions: an asset auto-download,
 * a manual download through ModuleLoader, or an unzip of a cached package. Each handling step
 * first asks ModuleUnzipper's patch redirect, and the unzip and asset jobs run in coroutines on
 * Dispatchers.IO.
 */
package com.syronix.dynamic.zpm

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.zpm.bean.Record
import com.syronix.zpm.bean.ZPMBean
import dynamicconfig.DynamicConfigHolder
import quanemex.AppLogger
import quanemex.QuaneMexManager
import dynamicstats.DynamicStats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.stats.ZpmCacheFiles
import zpmcallback.DownloadCallback
import app.module.ModuleLoader
import cache.download.ModuleManager
import zpmrecord.RecordManager
import java.io.File

class ZpmDownloadListener : RecordManager.RecordListener {
    /**
     * Patch hook for this listener. ModuleUnzipper has its own hook, which is checked at each
     * handling step below.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onModuleDownloadFail(record: Record?, errorCode: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(record, errorCode),
                this,
                changeQuickRedirect,
                false,
                8637,
                arrayOf<Class<*>>(Record::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // record must be non-null, since record!! throws otherwise. Only records flagged as
        // managed resources go on, and then only if both the module info and the ModuleManager
        // entry are found.
        if (record!!.isManageResource) {
            val moduleInfo: QuaneMexModuleInfo? = QuaneMexManager.findModuleInfoByName(record.name)
            val module = ModuleManager.getInstance().getModule(record.name)
            // The log is written before the null check, so failed lookups are still recorded with
            // null values.
            AppLogger.log("onModuleDownloadFail: name=" + record.name + ", moduleInfo=" + moduleInfo + ", module=" + module + ", mRuntimeVersion=" + (if (moduleInfo != null) moduleInfo.mRuntimeVersion else null) + ", version=" + (if (module != null) module.version else null) + ", errorCode=" + errorCode)
            if (moduleInfo != null && module != null) {
                val unzipper = ModuleUnzipper
                // A supported unzipper redirect replaces the whole failure handling, including the
                // stats report.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(moduleInfo, module, errorCode),
                        unzipper,
                        ModuleUnzipper.changeQuickRedirect,
                        false,
                        8647,
                        arrayOf<Class<*>>(
                            QuaneMexModuleInfo::class.java,
                            ZPMBean.Data.Module::class.java,
                            Integer.TYPE
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    AppLogger.log("handleDownloadFail: moduleName=" + moduleInfo.mName + ", errorCode=" + errorCode)
                    // Errors are reported only for modules whose assets are not available. update
                    // is 1 when needsUpdate is true and 0 otherwise; auto is autoUpdate as text.
                    if (!QuaneMexManager.isAssetAvailable(moduleInfo.mName)) {
                        val update = if (QuaneMexManager.needsUpdate(moduleInfo)) 1 else 0
                        DynamicStats.report(
                            "DYNAMIC_DOWNLOAD_ERROR",
                            "moduleName",
                            moduleInfo.mName,
                            "errorNo",
                            errorCode.toString(),
                            "hash",
                            module.hash,
                            "auto",
                            module.autoUpdate.toString(),
                            "update",
                            update.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Walks every configured module group. For each group's default module that the check data
     * lists, it picks at most one action: auto-download of assets, a manual download, or unzipping
     * an already cached auto-download package.
     */
    override fun onModulesChecked(data: ZPMBean?, moduleList: ArrayList<*>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, moduleList),
                this,
                changeQuickRedirect,
                false,
                8638,
                arrayOf<Class<*>>(ZPMBean::class.java, List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val unzipper = ModuleUnzipper
        // A supported unzipper redirect takes over the whole pass over the groups.
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                unzipper,
                ModuleUnzipper.changeQuickRedirect,
                false,
                8641,
                arrayOf<Class<*>>(ZPMBean::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When there are no groups, the elvis return leaves the whole method, not just the loop.
        for (moduleGroup in DynamicConfigHolder.getModuleGroups() ?: return) {
            val moduleInfo: QuaneMexModuleInfo? = QuaneMexManager.findDefaultModule(moduleGroup)
            if (moduleInfo != null) {
                // data must be non-null once any group has a default module, since data!! throws
                // otherwise.
                val module = data!!.getModule(moduleInfo.mName)
                if (module != null) {
                    // Modules whose assets are available take the asset branch. All others need a
                    // non-empty hash from the check data.
                    if (QuaneMexManager.isAssetAvailable(moduleInfo.mName)) {
                        // Asset auto-download starts only when four things hold: autoUpdate is 1,
                        // the "assets" resources are not all present, no marker exists in the temp
                        // dir for "assets", and the redirect does not take over. A marker already
                        // there stops a repeat.
                        if (module.autoUpdate == 1
                            && !QuaneMexManager.isAllResourcesPresent(moduleInfo, "assets")
                            && !QuaneMexManager.markerExists(
                                QuaneMexManager,
                                QuaneMexManager.getTmpHashDir(
                                    moduleInfo,
                                    "assets"
                                )
                            )
                            && !PatchProxy.proxy(
                                arrayOf<Any?>(moduleInfo),
                                unzipper,
                                ModuleUnzipper.changeQuickRedirect,
                                false,
                                8644,
                                arrayOf<Class<*>>(QuaneMexModuleInfo::class.java),
                                Void.TYPE
                            ).isSupported
                        ) {
                            AppLogger.log("handleAutoDownloadAssets: moduleName=" + moduleInfo.mName)
                            // Each launch uses a new MainScope and runs on Dispatchers.IO. Nothing
                            // here keeps the job, so this listener neither awaits nor cancels it.
                            MainScope().launch(
                                Dispatchers.IO,
                                block = HandleAutoDownloadAssetsCoroutine(
                                    moduleInfo
                                )
                            )
                        }
                    } else {
                        val hash = module.hash
                        // A null or empty hash skips the module entirely.
                        if (hash != null && hash.isNotEmpty()) {
                            // A manual download needs autoUpdate other than 1 and shouldDownload
                            // to agree. With autoUpdate 1, the cached-package path below runs
                            // instead; with autoUpdate 0 and shouldDownload false, nothing
                            // happens.
                            if (module.autoUpdate != 1 && unzipper.shouldDownload(moduleInfo, module)) {
                                val hash2 = module.hash
                                if (!PatchProxy.proxy(
                                        arrayOf<Any?>(moduleInfo, hash2),
                                        unzipper,
                                        ModuleUnzipper.changeQuickRedirect,
                                        false,
                                        8642,
                                        arrayOf<Class<*>>(QuaneMexModuleInfo::class.java, String::class.java),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    AppLogger.log("downloadModule:modelName=" + moduleInfo.mName + ", newHash=" + hash2)
                                    val moduleName = moduleInfo.mName
                                    // The callback receives the module info and the new hash read
                                    // from the check data.
                                    val callback = ModuleDownloadCallback(moduleInfo, hash2)
                                    if (!PatchProxy.proxy(
                                            arrayOf<Any?>(moduleName, callback),
                                            unzipper,
                                            ModuleUnzipper.changeQuickRedirect,
                                            false,
                                            8639,
                                            arrayOf<Class<*>>(String::class.java, DownloadCallback::class.java),
                                            Void.TYPE
                                        ).isSupported
                                    ) {
                                        // Loading is requested from ModuleLoader by module name,
                                        // with the callback passed along.
                                        ModuleLoader.getInstance().loadModule(moduleName, callback)
                                    }
                                }
                            } else if (module.autoUpdate == 1) {
                                // The cached package is looked up by the module's url and name.
                                // Only a file that exists goes on to the unzip checks.
                                val cachedFile =
                                    ZpmCacheFiles.getCachedFile(module.url, module.moduleName)
                                val absoluteFile: File? = cachedFile?.getAbsoluteFile()
                                if (absoluteFile != null && absoluteFile.exists()) {
                                    // This step is skipped only when all three hold: the hash
                                    // equals the base version, needsUpdate is true, and the base
                                    // dir for that hash has its marker. Example: hash H matches
                                    // base version H, an update is needed and the marker exists,
                                    // so nothing is unzipped. If the marker is missing, the temp
                                    // check below runs.
                                    if (module.hash != QuaneMexManager.findBaseVersion(
                                            moduleInfo.moduleDir,
                                            false
                                        ) || !QuaneMexManager.needsUpdate(
                                            moduleInfo
                                        ) || !QuaneMexManager.markerExists(
                                            QuaneMexManager,
                                            QuaneMexManager.getBaseHashDir(moduleInfo, module.hash)
                                        )
                                    ) {
                                        // A marker already present in the temp dir for this hash
                                        // stops a second unzip from being started.
                                        if (!QuaneMexManager.markerExists(
                                                QuaneMexManager,
                                                QuaneMexManager.getTmpHashDir(
                                                    moduleInfo,
                                                    module.hash
                                                )
                                            )
                                        ) {
                                            if (!PatchProxy.proxy(
                                                    arrayOf<Any?>(
                                                        absoluteFile,
                                                        moduleInfo,
                                                        module
                                                    ),
                                                    unzipper,
                                                    ModuleUnzipper.changeQuickRedirect,
                                                    false,
                                                    8645,
                                                    arrayOf<Class<*>>(
                                                        File::class.java,
                                                        QuaneMexModuleInfo::class.java,
                                                        ZPMBean.Data.Module::class.java
                                                    ),
                                                    Void.TYPE
                                                ).isSupported
                                            ) {
                                                // The unzip runs in a fresh MainScope coroutine on
                                                // Dispatchers.IO with the file, module info and
                                                // module entry.
                                                AppLogger.log("handleUnzipAutoDownload: moduleName=" + moduleInfo.mName)
                                                MainScope().launch(
                                                    Dispatchers.IO,
                                                    block = HandleUnzipAutoDownloadCoroutine(
                                                        absoluteFile,
                                                        moduleInfo,
                                                        module
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like the failure path, this needs a non-null, managed record with both lookups found. It
     * reports success and, for auto-update modules, unzips the downloaded file on Dispatchers.IO.
     */
    override fun onModuleDownloadSuccess(record: Record?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(record),
                this,
                changeQuickRedirect,
                false,
                8636,
                arrayOf<Class<*>>(Record::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (record!!.isManageResource) {
            val moduleInfo: QuaneMexModuleInfo? = QuaneMexManager.findModuleInfoByName(record.name)
            val module = ModuleManager.getInstance().getModule(record.name)
            AppLogger.log("onModuleDownloadSuccess: moduleInfo=" + moduleInfo + ", module=" + module + ", mRuntimeVersion=" + (if (moduleInfo != null) moduleInfo.mRuntimeVersion else null) + ", version=" + (if (module != null) module.version else null))
            if (moduleInfo != null && module != null) {
                // The file is found by the record's url and name. A null or missing file only
                // blocks the auto-update unzip, not the report.
                val cachedFile = ZpmCacheFiles.getCachedFile(record.url, record.name)
                val absoluteFile: File? = if (cachedFile != null) cachedFile.getAbsoluteFile() else null
                val unzipper = ModuleUnzipper
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(absoluteFile, moduleInfo, module),
                        unzipper,
                        ModuleUnzipper.changeQuickRedirect,
                        false,
                        8648,
                        arrayOf<Class<*>>(
                            File::class.java,
                            QuaneMexModuleInfo::class.java,
                            ZPMBean.Data.Module::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    // A supported unzipper redirect skips this log, the report and the unzip.
                    AppLogger.log("handleDownloadSuccess: moduleName=" + moduleInfo.mName)
                    if (!QuaneMexManager.isAssetAvailable(moduleInfo.mName)) {
                        val update = if (QuaneMexManager.needsUpdate(moduleInfo)) 1 else 0
                        // A module with no current hash reports an empty oldHash.
                        val oldHash = QuaneMexManager.getCurrentHash(QuaneMexManager, moduleInfo.moduleDir) ?: ""
                        DynamicStats.report(
                            "DYNAMIC_DOWNLOAD_SUCCESS",
                            "moduleName",
                            moduleInfo.mName,
                            "hash",
                            module.hash,
                            "oldHash",
                            oldHash,
                            "auto",
                            module.autoUpdate.toString(),
                            "update",
                            update.toString()
                        )
                        // The unzip needs autoUpdate 1 and an existing file. A module that is not
                        // on auto-update is reported but not unzipped here.
                        if (module.autoUpdate == 1 && absoluteFile != null && absoluteFile.exists()
                            && !PatchProxy.proxy(
                                arrayOf<Any?>(absoluteFile, moduleInfo, module, update.toByte(), oldHash),
                                unzipper,
                                ModuleUnzipper.changeQuickRedirect,
                                false,
                                8649,
                                arrayOf<Class<*>>(
                                    File::class.java,
                                    QuaneMexModuleInfo::class.java,
                                    ZPMBean.Data.Module::class.java,
                                    java.lang.Boolean.TYPE,
                                    String::class.java
                                ),
                                Void.TYPE
                            ).isSupported
                        ) {
                            AppLogger.log("handleAutoDownload: moduleName=" + moduleInfo.mName)
                            // The coroutine receives update as a boolean (update != 0) and the
                            // same oldHash that was reported.
                            MainScope().launch(
                                Dispatchers.IO,
                                block = HandleAutoDownloadCoroutine(
                                    update != 0,
                                    absoluteFile,
                                    moduleInfo,
                                    module,
                                    oldHash
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Here record is non-null by type, unlike the other callbacks, which assert it with record!!.
     */
    override fun onModuleDownloadStart(record: Record) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(record),
                this,
                changeQuickRedirect,
                false,
                8635,
                arrayOf<Class<*>>(Record::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only managed records are looked up and logged, and unmanaged ones are ignored.
        if (record.isManageResource) {
            val moduleInfo: QuaneMexModuleInfo? = QuaneMexManager.findModuleInfoByName(record.name)
            val module = ModuleManager.getInstance().getModule(record.name)
            AppLogger.log("onModuleDownloadStart: name=" + record.name + ", moduleInfo=" + moduleInfo + ", module=" + module + ", mRuntimeVersion=" + (if (moduleInfo != null) moduleInfo.mRuntimeVersion else null) + ", version=" + (if (module != null) module.version else null))
            if (moduleInfo != null && module != null) {
                val unzipper = ModuleUnzipper
                // The start report is sent only when the redirect does not take over and the
                // module's assets are not available. The handleDownloadStart log sits inside that
                // same condition.
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(moduleInfo, module),
                        unzipper,
                        ModuleUnzipper.changeQuickRedirect,
                        false,
                        8646,
                        arrayOf<Class<*>>(QuaneMexModuleInfo::class.java, ZPMBean.Data.Module::class.java),
                        Void.TYPE
                    ).isSupported
                    && !QuaneMexManager.isAssetAvailable(moduleInfo.mName)
                ) {
                    // update is 1 when needsUpdate is true and 0 otherwise. Example: needsUpdate
                    // true logs update=true and reports "1".
                    val update = if (QuaneMexManager.needsUpdate(moduleInfo)) 1 else 0
                    val oldHash = QuaneMexManager.getCurrentHash(QuaneMexManager, moduleInfo.moduleDir) ?: ""
                    AppLogger.log("handleDownloadStart: moduleName=" + moduleInfo.mName + ", update=" + (update != 0) + ", hash=" + module.hash + ", oldHash=" + oldHash)
                    DynamicStats.report(
                        "DYNAMIC_DOWNLOAD_START",
                        "moduleName",
                        moduleInfo.mName,
                        "auto",
                        module.autoUpdate.toString(),
                        "update",
                        update.toString(),
                        "hash",
                        module.hash,
                        "oldHash",
                        oldHash
                    )
                }
            }
        }
    }
}
