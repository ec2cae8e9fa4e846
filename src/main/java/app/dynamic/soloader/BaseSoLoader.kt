/*
 * Loads a dynamically delivered native library described by a QuaneMexInfo and keeps per-loader
 * records of what has been loaded and which directories were installed. loadSo is the fixed entry
 * point. It skips resources that are already recorded, resolves the file through QuaneMexManager
 * and derives the library name from the resource path. It then registers the file's directory with
 * the app class loader through installSoDir, hands the actual load to the subclass's realLoad, and
 * records success with markLoaded. Every implemented method first asks the Robust PatchProxy
 * whether a patch takes the call, and if so returns the patch's result.
 */
package app.dynamic.soloader

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import dynamicconfig.DynamicConfigHolder
import quanemex.AppLogger
import quanemex.QuaneMexManager
import quanemex.SoInstaller
import logger.ErrorReporter
import appcontext.AppContextHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * @description Base class for Android dynamic resource SO library loaders.
 */
abstract class BaseSoLoader : QuaneMexProvider {
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    
    /**
     * Maps a resource ID to the file path stored by markLoaded; a non-empty entry is what makes
     * isLoaded return true.
     */
    @JvmField
    val loadedPaths: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Maps a library name to the absolute directory path installed for it; its values decide
     * whether a directory still has to be installed.
     */
    @JvmField
    val installedDirs: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    final override fun loadSo(resInfo: QuaneMexInfo?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(resInfo), this, changeQuickRedirect, false, 8556, arrayOf<Class<*>>(QuaneMexInfo::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Once markLoaded has recorded the resource, repeated calls return true without touching
        // the file.
        if (isLoaded(resInfo)) {
            return true
        }

        if (resInfo == null) return false

        val manager = QuaneMexManager
        val logger = AppLogger
        val soFilePath = manager.getResourcePath(resInfo)

        logger.log("loadSo: name=${resInfo.mName}, filePath=$soFilePath")
        if (soFilePath == null) return false

        val soFile = File(soFilePath)
        if (!soFile.exists()) {
            return false
        }

        // Derive the library name from the file name of a lib*.so path
        val path = resInfo.mPath
        val nameResult = PatchProxy.proxy(
            arrayOf<Any?>(path),
            manager,
            QuaneMexManager.changeQuickRedirect,
            false,
            8590,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        // The name comes from resInfo.mPath, not from soFilePath. For mod/v2/libfoo.so, the part
        // after the last separator, libfoo.so, goes to stripWrapper. mod/foo.so gives null because
        // the lib prefix check is case-sensitive, and so does any path not ending in .so.
        val fileName: String? = if (nameResult.isSupported) {
            nameResult.result as String?
        } else run {
            if (path == null || path.isEmpty()) {
                null
            } else {
                val mPath = path
                val nameWithExt = if (!mPath.endsWith(".so")) {
                    null
                } else {
                    val sepLen = File.separator.length
                    val pos = mPath.lastIndexOf(File.separator)
                    val soName = if (pos == -1) {
                        mPath
                    } else {
                        mPath.substring(pos + sepLen, mPath.length)
                    }
                    if (!soName.startsWith("lib", false)) {
                        null
                    } else {
                        manager.stripWrapper(soName)
                    }
                }
                nameWithExt
            }
        }

        // The directory is installed before the name check, since installSoDir itself ignores a
        // null or empty name. Any throw here, including the !! on a missing application context,
        // is reported and ends the load with false.
        try {
            val parentFile = soFile.parentFile
            installSoDir(parentFile, fileName)
        } catch (e: Throwable) {
            e.printStackTrace()
            ErrorReporter.report(e)
            return false
        }

        if (fileName.isNullOrEmpty()) {
            return false
        }

        // Only a successful realLoad is recorded, so a failed resource is tried again on the next
        // call.
        if (realLoad(fileName, soFile, resInfo)) {
            markLoaded(resInfo)
            return true
        }
        return false
    }

    /**
     * Matches by reference (===), so an equal but separately built QuaneMexInfo is not found;
     * with no module groups the result is null.
     */
    protected fun findOwningModule(resInfo: QuaneMexInfo?): QuaneMexModuleInfo? {
        val manager = QuaneMexManager
        val result = PatchProxy.proxy(arrayOf<Any?>(resInfo), manager, QuaneMexManager.changeQuickRedirect, false, 8597, arrayOf<Class<*>>(QuaneMexInfo::class.java), QuaneMexModuleInfo::class.java)
        if (result.isSupported) {
            return result.result as QuaneMexModuleInfo?
        }
        // Walks groups, then modules, then each module's entries, and returns the first module
        // that holds this instance.
        val groups = DynamicConfigHolder.moduleGroups() ?: return null
        for (group in groups) {
            for (module in group.modules.values) {
                for (mapped in module.mMap.values) {
                    if (mapped === resInfo) {
                        return module
                    }
                }
            }
        }
        return null
    }

    protected abstract fun realLoad(libName: String?, soFile: File?, resInfo: QuaneMexInfo?): Boolean

    fun installSoDir(dirFile: File?, libName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(libName, dirFile), this, changeQuickRedirect, false, 8558, arrayOf<Class<*>>(String::class.java, File::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        if (libName == null || libName.isEmpty() || dirFile == null || !dirFile.exists()) {
            return
        }
        // Only the first library from a directory makes SoInstaller add it to the class loader.
        // For example, libb.so after liba.so in mod/v2 is only recorded below.
        if (installedDirs.isEmpty() || !installedDirs.values.contains(dirFile.absolutePath)) {
            AppLogger.log("installSoDir: libName=$libName, dir=${dirFile.absolutePath}")
            val context = AppContextHolder.context!!
            val loader = context.classLoader
            SoInstaller.install(loader, dirFile)
        }
        val previous = installedDirs[libName]
        // The entry is rewritten when it is absent, empty or names another directory, so the
        // latest directory for a name wins.
        if (previous == null || previous.isEmpty() || previous != dirFile.absolutePath) {
            installedDirs[libName] = dirFile.absolutePath
        }
    }

    fun isLoaded(resInfo: QuaneMexInfo?): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any?>(1).also { it[0] = resInfo }, this, changeQuickRedirect, false, 8559, arrayOf<Class<*>>(QuaneMexInfo::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (resInfo == null) return false
        
        val resId = resInfo.mId
        // A second patch hook can supply the stored path for the ID; otherwise loadedPaths is
        // read.
        val pathResult = PatchProxy.proxy(arrayOf<Any?>(resId), this, changeQuickRedirect, false, 8561, arrayOf<Class<*>>(String::class.java), String::class.java)
        val path = if (pathResult.isSupported) {
             pathResult.result as String?
        } else {
            loadedPaths[resId]
        }
        return !path.isNullOrEmpty()
    }

    fun markLoaded(resInfo: QuaneMexInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(resInfo), this, changeQuickRedirect, false, 8560, arrayOf<Class<*>>(QuaneMexInfo::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        if (resInfo == null || resInfo.mId.isEmpty()) return

        // Nothing is recorded when no base version directory is found, and in that case loadSo
        // will load the resource again on the next call.
        val dirName = QuaneMexManager.findBaseVersion(resInfo.moduleDir, true)
        if (!dirName.isNullOrEmpty()) {
            loadedPaths[resInfo.mId] = resInfo.getFilePath(dirName)
        }
    }
}
