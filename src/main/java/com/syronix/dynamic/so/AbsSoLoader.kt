/*
 * Loads a dynamically delivered native library at most once per info id. loadSo resolves the
 * downloaded file and hands its parent directory, with the application class loader, to
 * NativeLibDirInstaller. It then delegates the actual load to a subclass's realLoad. Two
 * concurrent maps hold the shared state: mSoInstallMap maps a library name to its installed
 * directory, and mSoLoadMap maps an id to its recorded file path. setSoLoad writes mSoLoadMap
 * after a successful load, and isSoLoad reads it.
 */
package com.syronix.dynamic.so

import com.baidu.homework.base.AppContext
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.utils.DynamicUtil
import com.syronix.dynamic.utils.LogUtil
import com.syronix.dynamic.utils.NativeLibDirInstaller
import logger.ErrorReporter
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 实现了保存.so路径信息的方法，具体加载方式由子类实现realLoad()方法
 * */
abstract class AbsSoLoader : ISoLoader {
    /**
     * Maps an info's mId to the path written by setSoLoad; a non-empty entry is what makes
     * isSoLoad return true.
     */
    private val mSoLoadMap = ConcurrentHashMap<String, String>()
    private val mSoInstallMap = ConcurrentHashMap<String, String>() // key - libName; value - dirPath
    override fun loadSo(quaneMexInfo: QuaneMexInfo?): Boolean {
        // An already recorded id returns true before any file work; a null info falls through
        // isSoLoad as false and then returns false.
        if (isSoLoad(quaneMexInfo)) return true
        if (quaneMexInfo == null) return false
        val filePath = DynamicUtil.getDynamicFilePath(quaneMexInfo)
        LogUtil.log("loadSo: name=" + quaneMexInfo.mName + ", filePath=" + filePath)
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) {
                val libName = DynamicUtil.getSystemLibName(quaneMexInfo.mPath)
                try {
                    // The directory is installed before realLoad is called; any throwable here is
                    // reported and makes loadSo return false without calling realLoad.
                    installSoDir(libName, file.parentFile)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ErrorReporter.report(e)
                    return false
                }
                // The id is recorded only when the subclass reports success, so a false result
                // leaves it unrecorded and a later call tries again.
                if ( ! libName.isNullOrEmpty() && realLoad(libName, file, quaneMexInfo)) {
                    setSoLoad(quaneMexInfo)
                    return true
                }
            }
        }

        return false
    }

    private fun isInstallSoDir(libName: String?): Boolean {
        if ( ! libName.isNullOrEmpty()) {
            return mSoInstallMap.containsKey(libName)
        }

        return false
    }

    private fun installSoDir(libName: String?, dir: File?) {
        if ( ! libName.isNullOrEmpty() && dir?.exists() == true) {
            // NativeLibDirInstaller runs at most once per absolute directory path across all
            // library names; a second library in the same folder skips it.
            if (mSoInstallMap.isEmpty() || ! mSoInstallMap.values.contains(dir.absolutePath)) {
                LogUtil.log("installSoDir: libName=$libName, dir=" + dir.absolutePath)
                NativeLibDirInstaller.install(AppContext.getApplication().classLoader, dir)
            }

            // The entry is still updated, so a library seen in a new directory replaces its old
            // path.
            val curInfo = mSoInstallMap[libName]
            if (curInfo.isNullOrEmpty() || curInfo != dir.absolutePath) {
                mSoInstallMap[libName] = dir.absolutePath
            }
        }
    }

    abstract fun realLoad(libName: String?, file: File?, quaneMexInfo: QuaneMexInfo): Boolean

    /**
     * A null info, or an id with no recorded path, counts as not loaded.
     */
    internal fun isSoLoad(quaneMexInfo: QuaneMexInfo?): Boolean {
        quaneMexInfo?.let {
            return ! getSoLoadPath(it.mId).isNullOrEmpty()
        }

        return false
    }

    internal fun setSoLoad(quaneMexInfo: QuaneMexInfo?) {
        quaneMexInfo?.let {
            if (it.mId.isNotEmpty()) {
                // The recorded path is built from the module hash of moduleDir; when no hash is
                // found nothing is stored, and isSoLoad stays false even after a successful load.
                val moduleInfo = DynamicUtil.getDynamicModuleHash(it.moduleDir, true)
                if ( ! moduleInfo.isNullOrEmpty()) {
                    mSoLoadMap[it.mId] = quaneMexInfo.getFilePath(moduleInfo)
                }
            }
        }
    }

    private fun getSoLoadPath(id: String?): String? = mSoLoadMap[id]
}
