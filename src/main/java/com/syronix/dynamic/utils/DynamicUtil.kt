/*
 * Finds, checks and installs downloadable resource modules under the app's files/dynamic
 * directory. Lookups walk ConfigManager.resGroupInfoList from group to module to resource,
 * choosing a module by the current ABI. A resource's on-disk path comes from the hash directory
 * found under its module directory. Installation runs in order: a tar is unpacked into a hash
 * directory under dynamic/tmp, createUnzipSuccessFile writes a marker file, and updateModuleFiles
 * or moveModuleToDynamic renames that directory into dynamic and prunes the directories beside it.
 * The @Synchronized methods all lock this object, so none of them runs at the same time as
 * another.
 */
package com.syronix.dynamic.utils

import com.meituan.robust.ChangeQuickRedirect
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.utils.FileUtils
import com.syronix.dynamic.bean.QuaneMexGroupInfo
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.config.ConfigManager
import logger.ErrorReporter
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections

/**
 * No.1 根据DynamicResInfo或者是模块文件或获取其存储文件夹路径；
 * No.2 资源组、模块、依赖分层结构解析；
 * No.3 解压、覆盖资源文件；
 */
object DynamicUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 应用 filesDir 下的 dynamic/ 目录
     */
    @JvmField
    val DYNAMIC_DIR = AppContext.getContext().filesDir.absolutePath + File.separator + "dynamic" + File.separator

    /**
     * dynamic/tmp/ 目录
     */
    @JvmField
    val TMP_DIR = DYNAMIC_DIR + "tmp" + File.separator

    /**
     * assets/dynamic/xxx.tar 可能不存在，也可能存在；
     * 将检查结果，存入到该Map中，减少IO操作；
     */
    private val mCheckAssetsMap: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf())

    /**
     * Returns the name of a hash directory unpacked into tmp for this module, or null if there is
     * none.
     */
    fun getTmpModuleHash(moduleDir: String, hasAssets: Boolean = false): String? = getModuleHash(File(TMP_DIR + moduleDir), hasAssets)

    fun getDynamicModuleHash(moduleDir: String, hasAssets: Boolean = false): String? =
            getModuleHash(File(DYNAMIC_DIR + moduleDir), hasAssets)

    /**
     * Takes the first subdirectory in the order listFiles returns. Unless hasAssets is true, a
     * directory named "assets" is ignored. Plain files never count, and a missing or empty
     * directory yields null.
     */
    private fun getModuleHash(fileDir: File, hasAssets: Boolean = false): String? {
        val files = fileDir.listFiles()
        if (files.isNullOrEmpty()) {
            return null
        }
        return (if (hasAssets) files.filter { it.isDirectory } else files.filter { it.isDirectory and (it.name != "assets") }).firstOrNull()?.name
    }

    fun getDynamicFilePath(resInfo: QuaneMexInfo?, defHash: String? = null): String? {
        if (resInfo == null) {
            return null
        }
        // An explicit defHash skips the directory scan; falling back to true lets a module whose only
        // subdirectory is "assets" still resolve.
        val dirHash = defHash ?: getDynamicModuleHash(resInfo.moduleDir) ?: getDynamicModuleHash(resInfo.moduleDir, true)
        if (dirHash.isNullOrEmpty()) {
            return null
        }
        // getFilePath is given the hash, so the result is DYNAMIC_DIR plus a path relative to it;
        // whether the file exists is not checked here.
        return DYNAMIC_DIR + resInfo.getFilePath(dirHash)
    }

    /**
     * Resolves the path in three steps: group by name, then the module in that group for the
     * current ABI, then the resource by file name. A null at any step gives null.
     */
    fun getDynamicFilePath(groupName: String?, fileName: String?): String? {
        if (groupName.isNullOrEmpty() || fileName.isNullOrEmpty()) {
            return null
        }
        val resGroupInfo = getGroupInfoByName(groupName)
        val moduleInfo = getModuleInfoInGroup(resGroupInfo)
        val resInfo = getResInfoInModule(moduleInfo, fileName)
        return getDynamicFilePath(resInfo)
    }

    /**
     * so文件名称与系统库要求一致；
     * 如：libmtmail.so -> mtmail
     */
    fun getSystemLibName(fileName: String?): String? {
        // Text before the last separator is dropped first, so "/data/x/libfoo.so" is reduced to
        // "libfoo.so" and then to "foo". A name without the "lib" prefix, or one not ending in
        // ".so", gives null.
        return if (fileName.isNullOrEmpty() || fileName.endsWith(".so").not()) null
        else fileName.substringAfterLast(File.separator).let {
            if (it.startsWith("lib")) {
                unMapLibraryName(it)
            } else null
        }
    }

    /**
     * Strips exactly three characters from each end, so the input must be at least six characters
     * long; getSystemLibName only passes names that start with "lib" and end with ".so".
     */
    fun unMapLibraryName(mappedLibraryName: String) = mappedLibraryName.substring(3, mappedLibraryName.length - 3)


    /**
     * 根据名称获取资源组
     */
    fun getGroupInfoByName(groupName: String?): QuaneMexGroupInfo? {
        if (groupName != null) {
            // Returns the first group whose mName matches; a null or missing group list gives
            // null.
            ConfigManager.resGroupInfoList?.let { groupList ->
                for (groupInfo in groupList) {
                    if (groupInfo.mName == groupName) {
                        return groupInfo
                    }
                }
            }
        }
        return null
    }

    /**
     * 获取资源组中的模块
     */
    fun getModuleInfoInGroup(groupInfo: QuaneMexGroupInfo?): QuaneMexModuleInfo? = groupInfo?.let {
        // A group with exactly one module returns it whatever its key. Otherwise the key is the
        // group name plus the ABI with dashes turned into underscores: group "ocr" on ABI
        // "arm64-v8a" looks up "ocr_arm64_v8a". An empty map falls through to that lookup and gets
        // null.
        if (groupInfo.mMap.size == 1) groupInfo.mMap.values.single()
        else groupInfo.mMap[groupInfo.mName + "_" + ConfigManager.currentAbi.replace("-", "_")]
    }

    /**
     * 获取模块中的资源文件
     */
    fun getResInfoInModule(moduleInfo: QuaneMexModuleInfo?, fileName: String?): QuaneMexInfo? {
        if (moduleInfo != null && fileName.isNullOrEmpty().not()) {
            // Linear scan by mName; the first match wins if names repeat.
            for (info in moduleInfo.mMap.values) {
                if (info.mName == fileName) {
                    return info
                }
            }
        }
        return null
    }

    fun getModuleInfoByName(moduleName: String?): QuaneMexModuleInfo? {
        if (moduleName.isNullOrEmpty().not()) {
            ConfigManager.resGroupInfoList?.let { groupList ->
                for (groupInfo in groupList) {
                    // Uses the module name as a key into each group's map, returning the first
                    // group's hit.
                    val moduleInfo = groupInfo.mMap[moduleName]
                    if (moduleInfo != null) {
                        return moduleInfo
                    }
                }
            }
        }
        return null
    }

    fun getModuleInfoByLibName(libName: String?): Pair<QuaneMexModuleInfo, QuaneMexInfo>? {
        if (libName != null) {
            ConfigManager.resGroupInfoList?.let { groupList ->
                val name = "lib$libName.so"
                for (group in groupList) {
                    for (moduleInfo in group.mMap.values) {
                        for (resInfo in moduleInfo.mMap.values) {
                            // mType 为 1 表示 so 资源
                            if (resInfo.mType == 1) {
                                if (resInfo.mName == name) {
                                    // The ABI is read from the name of the resource path's parent
                                    // directory. A resource at "so/arm64-v8a/libfoo.so" matches
                                    // only when currentAbi is "arm64-v8a".
                                    if (ConfigManager.currentAbi == File(resInfo.mPath)?.parentFile?.name.orEmpty()) {
                                        return Pair(moduleInfo, resInfo)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun getModuleInfoByResInfo(resInfo: QuaneMexInfo?): QuaneMexModuleInfo? {
        return if (resInfo == null) null
        else ConfigManager.resGroupInfoList?.let { groupList ->
            for (group in groupList) {
                for (moduleInfo in group.mMap.values) {
                    for (info in moduleInfo.mMap.values) {
                        // Compares by identity, so only the same instance taken from the
                        // configuration matches, not an equal copy.
                        if (info === resInfo) {
                            return moduleInfo
                        }
                    }
                }
            }
            null
        }
    }

    /**
     * Uses the same match as getModuleInfoByLibName, but also requires the resolved file to exist.
     * It returns that file's parent directory, which is the directory holding the installed .so.
     */
    fun getSoDirByLibName(libName: String?): Pair<File?, QuaneMexModuleInfo>? {
        if (libName != null) {
            ConfigManager.resGroupInfoList?.let { groupList ->
                val name = "lib$libName.so"
                for (group in groupList) {
                    for (moduleInfo in group.mMap.values) {
                        for (resInfo in moduleInfo.mMap.values) {
                            if (resInfo.mType == 1) {
                                if (resInfo.mName == name) {
                                    if (ConfigManager.currentAbi == File(resInfo.mPath)?.parentFile?.name.orEmpty()) {
                                        getDynamicFilePath(resInfo)?.let {
                                            val dstFile = File(it)
                                            if (dstFile.exists()) {
                                                return Pair(dstFile.parentFile, moduleInfo)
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
        return null
    }

    /**
     * 判断模块中是否包含.so文件；
     */
    fun checkContainsSo(resModuleInfo: QuaneMexModuleInfo?): Boolean {
        if (resModuleInfo != null) {
            for (resInfo in resModuleInfo.mMap.values) {
                // mType 1 marks an .so resource, as noted above.
                if (resInfo.mType == 1) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 读取assets中的资源文件；
     */
    fun getAssetsModuleFile(fileName: String?): InputStream? = fileName?.let {
        // Returns null only for a null name. For a missing asset, AssetManager.open throws instead
        // of returning null. The caller must close the returned stream.
        AppContext.getContext().assets.open("dynamic" + File.separator + fileName + ".tar")
    }

    fun checkExistsAssetsModule(fileName: String?) = if (fileName.isNullOrEmpty()) false
    else {
        // Both outcomes are cached for the life of the process, so an asset found missing once is
        // not probed again. The trailing elvis turns a null map value into false.
        if (mCheckAssetsMap.containsKey(fileName)) {
            mCheckAssetsMap[fileName]
        } else {
            try {
                // Opening the asset and closing it at once is enough to prove it exists.
                AppContext.getContext().assets.open("dynamic" + File.separator + fileName + ".tar").use { }
                mCheckAssetsMap[fileName] = true
                true
            } catch (ex: Throwable) {
                mCheckAssetsMap[fileName] = false
                ex.printStackTrace()
                false
            }
        } ?: false
    }

    fun checkExistsZpmModule(resModuleInfo: QuaneMexModuleInfo?): Boolean {
        if (resModuleInfo != null) {
            // Picks the installed hash directory, ignoring "assets", and then requires every
            // resource of the module to exist under that hash.
            getDynamicModuleHash(resModuleInfo.moduleDir).let {
                if (it.isNullOrEmpty().not()) {
                    return checkExistsModule(resModuleInfo, it)
                }
            }
        }
        return false
    }

    fun checkExistsModule(resModuleInfo: QuaneMexModuleInfo?, defHash: String? = null): Boolean {
        if (resModuleInfo != null) {
            // A module with no resources passes this loop and counts as present.
            for (resInfo in resModuleInfo.mMap.values) {
                if (checkExistsRes(resInfo, defHash).not()) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun checkExistsRes(resInfo: QuaneMexInfo?, defHash: String? = null): Boolean {
        if (resInfo != null) {
            try {
                // Any exception while building the path or checking it counts as "not present".
                getDynamicFilePath(resInfo, defHash)?.let {
                    if (it.isNullOrEmpty().not()) {
                        return File(it).exists()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun checkExistsTmpModule(resModuleInfo: QuaneMexModuleInfo?, defHash: String? = null): Boolean {
        if (resModuleInfo != null) {
            val dirHash = defHash ?: getTmpModuleHash(resModuleInfo.moduleDir)
            if (!dirHash.isNullOrEmpty()) {
                for (resInfo in resModuleInfo.mMap.values) {
                    if (checkExistsTmpRes(resInfo, dirHash).not()) {
                        return false
                    }
                }
                // Every resource file being present is not enough. The completion marker must also
                // exist in the tmp hash directory, or a partly unpacked tar would pass.
                return checkUnzipSuccessFile(getTmpModuleDir(resModuleInfo, dirHash))
            }
        }
        return false
    }

    fun checkExistsTmpRes(resInfo: QuaneMexInfo?, hash: String): Boolean =
            if (resInfo == null) false else try {
                File(TMP_DIR + resInfo.getFilePath(hash)).exists()
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }

    /**
     * Appends the hash without a separator, so moduleDir must already end with one for the hash to
     * become a child directory.
     */
    fun getTmpModuleDir(moduleInfo: QuaneMexModuleInfo, hash: String) = TMP_DIR + moduleInfo.moduleDir + hash

    fun getModuleDir(moduleInfo: QuaneMexModuleInfo, hash: String) = DYNAMIC_DIR + moduleInfo.moduleDir + hash

    fun deleteOldModuleDir(moduleDir: String) = deleteOldDir(File(DYNAMIC_DIR + moduleDir))

    fun deleteOldDir(dir: File) {
        try {
            // Deletes every directory beside dir in its parent, keeping dir itself and any plain
            // files. With a parent holding "a", "b" and "c" and dir "b", the directories "a" and
            // "c" are removed. Nothing happens when the parent has only one entry.
            dir.parentFile?.listFiles().let {
                if ((it?.size ?: 0) > 1) {
                    it?.filter { _f -> _f.isDirectory and (_f.name != dir.name) }?.forEach { _f -> FileUtils.delete(_f) }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun deleteModuleDir(moduleDir: String) = deleteDir(DYNAMIC_DIR + moduleDir)

    fun deleteTmpModuleDir(moduleDir: String) = deleteDir(TMP_DIR + moduleDir)

    fun deleteDir(dir: String) = FileUtils.delete(File(dir))

    /**
     * 将tar文件解压到rootDir目录下；
     */
    @Synchronized
    @Throws(IOException::class)
    fun unTarFile(file: File, rootDir: String) {
        // rootDir is prefixed directly to entry names, so it must end with a separator.
        unTarInputStream(FileInputStream(file), rootDir)
    }

    @Synchronized
    @Throws(IOException::class)
    fun unTarFile(file: File, moduleInfo: QuaneMexModuleInfo?, hash: String) {
        if (moduleInfo != null) {
            // Skips the work when a complete copy with the marker already sits in tmp. The marker
            // is not written here; createUnzipSuccessFile has to be called after this returns.
            val existsModule = checkExistsTmpModule(moduleInfo, hash)
            LogUtil.log("unTarFile: name=${file.name}, moduleName=${moduleInfo.mName}, existsModule=$existsModule, hash=$hash")
            if (existsModule.not()) {
                unTarInputStream(FileInputStream(file), getTmpModuleDir(moduleInfo, hash) + File.separator)
            }
        }
    }

    @Throws(IOException::class)
    fun unTarInputStream(inputStream: InputStream, dir: String) {
        // Closing is nested, so the tar stream and the caller's stream are both closed, even on
        // failure.
        inputStream.use { input ->
            TarArchiveInputStream(input).use { tarInputStream ->
                var tarEntry = tarInputStream.nextEntry
                while (tarEntry != null) {
                    // 拷贝所有文件，包括内置assets；
                    if (tarEntry.isDirectory.not()) {
                        // 防止压缩文件中，子目录的文件，未按先父后子的顺序，父目录没有先创建，子目录就无法创建成功；
                        val path = File(dir + tarEntry.name)
                        // 跳过会解压到dir目录之外的条目
                        if (path.canonicalPath.startsWith(File(dir).canonicalPath + File.separator)) {
                            path.parentFile?.let {
                                if (it.exists().not()) {
                                    it.mkdirs()
                                }
                            }
                            // Each copyTo reads only the bytes of the current entry, because
                            // TarArchiveInputStream stops at entry boundaries.
                            FileUtils.ensureFile(path.absolutePath)
                            if (path.exists().not()) {
                                path.createNewFile()
                            }
                            FileOutputStream(path).use { outputStream ->
                                tarInputStream.copyTo(outputStream)
                            }
                        }
                    }
                    tarEntry = tarInputStream.nextEntry
                }
            }
        }
    }

    /**
     * 将Tmp目录下的已经解压的模块文件，覆盖到dynamic目录下；
     */
    @Synchronized
    fun updateModuleFiles(moduleInfo: QuaneMexModuleInfo): Triple<Boolean, String?, String?> {
        // These are declared outside the try so the failure result can still report what was
        // found. The first is the tmp hash being installed, and the second is the hash installed
        // before this call.
        var deleteHash: String? = null
        var existsHash: String? = null
        try {
            deleteHash = getTmpModuleHash(moduleInfo.moduleDir)
            // Read before the rename, so existsHash names the previous install, even though
            // deleteOldDir later removes that directory.
            existsHash = getDynamicModuleHash(moduleInfo.moduleDir)
            if (!deleteHash.isNullOrEmpty()) {
                // File.renameTo不可跨文件分区；
                // 内置tmp文件目录下；
                val srcFile = File(getTmpModuleDir(moduleInfo, deleteHash))
                val dstFile = File(getModuleDir(moduleInfo, deleteHash))
                // Without the marker the tmp directory counts as a broken extraction and is
                // deleted, so it will be unpacked again next time.
                if (checkUnzipSuccessFile(srcFile.absolutePath)) {
                    if (dstFile.exists()) {
                        // renameTo does not replace an existing destination, so any earlier copy
                        // with the same hash is removed first.
                        FileUtils.delete(dstFile)
                    }
                    dstFile.parentFile?.let { if (it.exists().not()) it.mkdirs() }
                    if (srcFile.renameTo(dstFile)) {
                        // Only the new hash directory is left under the module directory.
                        deleteOldDir(dstFile)
                        return Triple(true, deleteHash, existsHash)
                    } else {
                        // Clears whatever a failed rename may have left at the destination. The
                        // tmp copy stays and can be retried.
                        FileUtils.delete(dstFile)
                    }
                } else {
                    FileUtils.delete(srcFile)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ErrorReporter.report(ex)
        }
        return Triple(false, deleteHash, existsHash)
    }

    fun safeMoveModuleToDynamic(moduleInfo: QuaneMexModuleInfo, hash: String?) {
        LogUtil.log("safeMoveModuleToDynamic: moduleName=${moduleInfo.mName}， hash=$hash")
        try {
            // Any failure during the move removes the module's whole dynamic directory, so no
            // half-installed module is left behind. The Boolean result is discarded.
            moveModuleToDynamic(moduleInfo, hash)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            deleteModuleDir(moduleInfo.moduleDir)
            ErrorReporter.report(ex)
        }
    }

    /**
     * 将Tmp目录下的已经解压的文件，覆盖到dynamic目录下；
     */
    @Synchronized
    fun moveModuleToDynamic(moduleInfo: QuaneMexModuleInfo, hash: String?): Boolean {
        // Unlike updateModuleFiles, this move does not check the completion marker, so callers
        // must already know the extraction finished.
        if (!hash.isNullOrEmpty()) {
            val srcFile = File(getTmpModuleDir(moduleInfo, hash))
            val dstFile = File(getModuleDir(moduleInfo, hash))
            if (dstFile.exists()) {
                FileUtils.delete(dstFile)
            }
            dstFile.parentFile?.let { if (it.exists().not()) it.mkdirs() }
            if (srcFile.renameTo(dstFile)) {
                // Clears the module's tmp tree, which is keyed by mName here rather than by
                // moduleDir.
                deleteDir(TMP_DIR + moduleInfo.mName)
                // moduleDir is "<name>/<version>/", so this removes the module's other runtime
                // versions, not other modules.
                deleteOldModuleDir(moduleInfo.moduleDir)
                // Also prunes the other hash directories beside the new one, leaving only it in the
                // version directory.
                deleteOldModuleDir(moduleInfo.moduleDir + hash)
                // Returns false on an empty hash or a failed rename; in those cases the tmp copy
                // is left in place.
                return true
            }
        }
        return false
    }

    /**
     * .tar压缩文件，所有的文件需要先解压到临时文件夹下；
     * 等全部解压完成后，再拷贝到目标文件夹下；
     */
    fun createUnzipSuccessFile(dir: String, fileName: String? = "uzs"): Boolean {
        // An empty name returns false without touching the disk.
        if (fileName.isNullOrEmpty().not()) {
            try {
                val file = File(dir, fileName)
                file.parentFile?.let { if (it.exists().not()) it.mkdirs() }
                // An existing marker counts as success. createNewFile gives false if the file
                // appears between the check and the create.
                return if (file.exists()) true else {
                    file.createNewFile()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        return false
    }

    /**
     * Uses the same default marker name as createUnzipSuccessFile; both must agree, or finished
     * extractions are never recognised.
     */
    @Synchronized
    fun checkUnzipSuccessFile(dir: String, fileName: String? = "uzs"): Boolean {
        try {
            if (fileName.isNullOrEmpty().not()) {
                return File(dir, fileName).exists()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return false
    }
}
