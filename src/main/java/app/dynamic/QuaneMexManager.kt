/*
 * Keeps downloadable modules on disk in step and resolves file paths inside them. getFilePath
 * first runs syncModule, which either moves a finished temporary version into place through
 * QuaneMexStorage or promotes it with applyUpdate, then resolves the path and records the module
 * name in updatedModules. That set is shared state: once a name is in it, syncModule stops calling
 * applyUpdate for that module, and for asset modules it moves a temporary version only when no
 * base version exists. Results of lookups and updates are sent to DynamicStats.
 */
package app.dynamic

import androidx.collection.ArrayMap
import app.dynamic.config.DynamicConfigHolder
import com.syronix.dynamic.so.ISoLoader
import com.syronix.dynamic.so.RelinkerSoLoader
import stats.DynamicStats
import com.baidu.homework.common.utils.FileUtils
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import quanemex.AppLogger
import quanemex.QuaneMexStorage
import logger.ErrorReporter
import java.io.File
import java.util.Collections
import java.util.HashSet

object QuaneMexManager {

    @JvmField
    val moduleCache = ArrayMap<String, Any>()

    /**
     * Uses the loader from DynamicConfigHolder's config, or a RelinkerSoLoader when the config or
     * its provider is null.
     */
    @JvmField
    val provider: ISoLoader =
        DynamicConfigHolder.config?.getQuaneMexProvider() ?: RelinkerSoLoader()

    /**
     * Thread-safe set of module names that have already produced a non-empty path.
     */
    @JvmField
    val updatedModules: MutableSet<String> = Collections.synchronizedSet(HashSet())

    @JvmStatic
    fun getFilePath(
        moduleInfo: QuaneMexModuleInfo?,
        fileName: String?,
        shouldLoadSo: Boolean
    ): String? {
        syncModule(moduleInfo)
        val moduleName = moduleInfo?.mName
        val resManager = QuaneMexStorage
        val resInfo = resManager.findResInfoByName(moduleInfo, fileName)
        // Modules served from assets use the "assets" hash instead of a downloaded version
        val selectedDir = if (resInfo != null) {
            if (resManager.isAssetAvailable(moduleName)) {
                "assets"
            } else {
                resManager.findBaseVersion(resInfo.moduleDir, false)
            }
        } else {
            ""
        }

        val result = resManager.resolveResourcePath(resInfo, selectedDir)
        val resultOk = result?.isNotEmpty() == true

        if (resultOk && !moduleName.isNullOrEmpty()) {
            if (!updatedModules.contains(moduleName)) {
                updatedModules.add(moduleName)
            }
        }

        // Stats are sent only for a named module when shouldLoadSo is set; the success value
        // equals resultOk as 0 or 1, so a non-empty result gives !true = false, toInt 0, 0 xor 1 =
        // 1, and an empty or null result gives 1 xor 1 = 0.
        if (moduleName?.isNotEmpty() == true && shouldLoadSo) {
            DynamicStats.track(
                "DYNAMIC_GET_FILE",
                "moduleName", moduleName,
                "success", ((!resultOk).toInt() xor 1).toString(),
                "hash", selectedDir ?: "",
                "fileName", fileName ?: ""
            )
        }
        return result
    }

    @JvmStatic
    private fun Boolean.toInt(): Int = if (this) 1 else 0

    /**
     * Locked on QuaneMexManager, so concurrent calls sync one at a time; a null module or one with
     * no temporary version is left untouched.
     */
    @Synchronized
    fun syncModule(moduleInfo: QuaneMexModuleInfo?) {
        if (null == moduleInfo) {
            return
        }
        val resManager = QuaneMexStorage
        val tmpHash = resManager.findTmpVersion(moduleInfo.moduleDir, true)
        if (tmpHash.isNullOrEmpty()) {
            return
        }

        // For asset modules the temporary version is moved only if it is the "assets" version, its
        // marker exists, and either no base version exists or the module has not yet served a
        // path.
        if (resManager.isAssetAvailable(moduleInfo.mName)) {
            val baseHash = resManager.findBaseVersion(moduleInfo.moduleDir, true)
            if ((baseHash.isNullOrEmpty() || !updatedModules.contains(moduleInfo.mName))
                && "assets" == tmpHash
                && resManager.markerExists(
                    resManager.getTmpHashDir(
                        moduleInfo,
                        tmpHash
                    )
                )
            ) {
                resManager.safeMoveModuleToDynamic(moduleInfo, tmpHash)
            }
        } else {
            // Example: base "a1", temp "b2", module not yet used: the condition holds, so
            // applyUpdate runs if needsUpdate agrees. With no base version and a marked temp dir,
            // the else branch moves the temp version instead.
            val baseHash = resManager.findBaseVersion(moduleInfo.moduleDir, true)
            if ((!baseHash.isNullOrEmpty()
                    && (updatedModules.contains(moduleInfo.mName) || ("assets" != baseHash
                            && tmpHash != baseHash)))
                || !resManager.markerExists(
                    resManager.getTmpHashDir(
                        moduleInfo, tmpHash
                    )
                )
            ) {
                if (!updatedModules.contains(moduleInfo.mName)) {
                    if (needsUpdate(moduleInfo)) {
                        applyUpdate(moduleInfo)
                    }
                }
            } else {
                resManager.safeMoveModuleToDynamic(moduleInfo, tmpHash)
            }
        }
    }

    /**
     * Returns false for a null module or one with no base version; otherwise it returns whatever
     * isTmpComplete reports for the temporary version.
     */
    @JvmStatic
    fun needsUpdate(info: QuaneMexModuleInfo?): Boolean {
        val baseHash = info?.let { QuaneMexStorage.getBaseVersion(it.moduleDir) }
        if (baseHash.isNullOrEmpty()) {
            return false
        }
        return QuaneMexStorage.isTmpComplete(info)
    }

    /**
     * Promotes the temporary version to the base location while holding a lock on QuaneMexStorage,
     * and reports the outcome as a (success, temp hash, base hash) triple.
     */
    @JvmStatic
    fun applyUpdate(info: QuaneMexModuleInfo) {
        AppLogger.log("update: moduleName=" + info.mName)

        val resManager = QuaneMexStorage
        val result = synchronized(resManager) {
            var tmpHash: String? = null
            var baseHash: String? = null
            try {
                tmpHash = resManager.getTmpVersion(info.moduleDir)
                baseHash = resManager.getBaseVersion(info.moduleDir)

                if (tmpHash.isNullOrEmpty()) {
                    return@synchronized Triple(false, tmpHash, baseHash)
                }

                val tmpHashDir = File(resManager.getTmpHashDir(info, tmpHash))

                // Both directories are keyed by the temporary hash, so the rename moves version
                // tmpHash into the base area.
                val baseHashDir = File(resManager.getBaseHashDir(info, tmpHash))

                val tmpSigPath = tmpHashDir.absolutePath

                return@synchronized if (!resManager.markerExists(tmpSigPath)) {
                    FileUtils.delete(tmpHashDir)
                    Triple(false, tmpHash, baseHash)
                } else {
                    // An existing base copy of this hash is deleted and the parent is created, so
                    // the rename has a free target.
                    if (baseHashDir.exists()) {
                        FileUtils.delete(baseHashDir)
                    }
                    val parent = baseHashDir.parentFile
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs()
                    }

                    val renamed = tmpHashDir.renameTo(baseHashDir)
                    if (!renamed) {
                        FileUtils.delete(baseHashDir)
                        Triple(false, tmpHash, baseHash)
                    } else {
                        resManager.deleteSiblingDirs(baseHashDir)
                        Triple(true, tmpHash, baseHash)
                    }
                }
            } catch (err: Exception) {
                err.printStackTrace()
                ErrorReporter.report(err)
            }
            Triple(false, tmpHash, baseHash)
        }

        val (success, newHash, oldHash) = result

        DynamicStats.track(
            "DYNAMIC_UPDATE_APPLY_FINISH",
            "moduleName", info.mName,
            "success", success.toInt().toString(),
            "hash", newHash ?: "",
            "oldHash", oldHash ?: ""
        )
    }
}
