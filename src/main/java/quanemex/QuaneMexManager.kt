/*
 * Keeps dynamic module resources under the app's files directory in a "dynamic" tree. A tmp
 * subtree receives extracted tar content per module directory and hash, and a base subtree holds
 * the live copy. isTmpComplete reports true only after every resource file and the marker file
 * exist under the tmp hash directory, so content is extracted and marked before that check passes.
 * moveTmpToBase then renames the tmp hash directory into base and removes neighbouring
 * directories. Lookup helpers read module groups from DynamicConfigHolder, resolve resource paths
 * against base, and tarCache remembers whether a bundled asset tar exists.
 */
package quanemex

import bm.ModuleGroup
import cm.DynamicConfigHolder
import logger.ErrorReporter
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.baidu.homework.common.utils.FileUtils
import mz.TarStreamEntry
import mz.TarStreamReader
import z3.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import com.meituan.robust.ChangeQuickRedirect
import java.util.LinkedHashMap

object QuaneMexManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    @JvmField
    val baseDir: String =
        AppContextHolder.appContext.filesDir.absolutePath + File.separator + "dynamic" + File.separator
    @JvmField
    val tmpDir: String = baseDir + "tmp" + File.separator
    @JvmField
    val tarCache: MutableMap<String, Boolean> = Collections.synchronizedMap(
        LinkedHashMap()
    )

    fun safeMoveModuleToDynamic(moduleInfo: QuaneMexModuleInfo, hash: String?) {
        DynamicLogger.log("safeMoveModuleToDynamic: moduleName=${moduleInfo.mName}\uff0c hash=$hash")
        // Any throwable from the move removes the whole base module directory, so a half-moved
        // module is not left in place; the error is then reported rather than rethrown.
        try {
            moveTmpToBase(moduleInfo, hash)
        } catch (t: Throwable) {
            t.printStackTrace()
            deleteDir(baseDir + moduleInfo.moduleDir)
            ErrorReporter.report(t)
        }
    }

    @Synchronized
    fun moveTmpToBase(moduleInfo: QuaneMexModuleInfo, hash: String?) {
        // A null or empty hash means there is no version directory to move, so nothing changes.
        if (hash.isNullOrEmpty()) {
            return
        }
        val tmpDestDir = File(getTmpHashDir(moduleInfo, hash))
        val baseDestDir = File(getBaseHashDir(moduleInfo, hash))
        // An existing base directory for the same hash is deleted first so the rename target is
        // free.
        if (baseDestDir.exists()) {
            FileUtils.delete(baseDestDir)
        }
        val parent = baseDestDir.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }
        // Cleanup only runs when the rename succeeds; on failure the tmp content and the old base
        // directories stay as they were.
        if (tmpDestDir.renameTo(baseDestDir)) {
            deleteDir(tmpDir + moduleInfo.mName)
            cleanModuleDirs(moduleInfo.moduleDir)
            // Passing the new hash directory makes every other version directory beside it under
            // the module directory get deleted.
            cleanModuleDirs(moduleInfo.moduleDir + hash)
        }
    }

    fun cleanModuleDirs(moduleDir: String) {
        val baseModuleDir = File(baseDir + moduleDir)
        deleteSiblingDirs(baseModuleDir)
    }

    fun getBaseHashDir(moduleInfo: QuaneMexModuleInfo, hash: String): String {
        return baseDir + moduleInfo.moduleDir + hash
    }

    fun getTmpHashDir(moduleInfo: QuaneMexModuleInfo, hash: String): String {
        return tmpDir + moduleInfo.moduleDir + hash
    }

    // Removes every other directory that sits next to the given one.
    fun deleteSiblingDirs(currentDir: File) {
        try {
            val parent = currentDir.parentFile
            val files = parent?.listFiles() ?: emptyArray()
            // With one entry or none there can be no sibling, so the listing is not filtered; any
            // exception during deletion is printed and swallowed.
            if (files.size > 1) {
                val dirs = files
                    .filter { file -> file.isDirectory && file.name != currentDir.name }
                    .toMutableList<File?>()
                val it: MutableIterator<*> = dirs.iterator()
                while (it.hasNext()) {
                    val subDir = it.next() as File
                    FileUtils.delete(subDir)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteDir(path: String) {
        val dir = File(path)
        FileUtils.delete(dir)
    }

    @Throws(IOException::class)
    fun extractTarStream(inputStream: InputStream, destDir: String) {
        // Both the caller's stream and the tar reader are closed when extraction ends or throws.
        inputStream.use { stream ->
            TarStreamReader(stream).use { tarInput ->
                var entry: TarStreamEntry? = null
                entry = tarInput.readNextEntry()
                while (entry != null) {
                    // Directory entries are skipped because each file's parent directories are
                    // created on demand below.
                    if (entry!!.isDirectory()) {
                        entry = tarInput.readNextEntry()
                        continue
                    }
                    val outputFile = File(destDir + entry!!.name)
                    // Entries whose canonical path escapes the destination stop the whole
                    // extraction with an IOException; files already written stay on disk.
                    if (!isInsideDir(outputFile, destDir)) {
                        throw IOException("Tar entry outside of target directory: " + entry!!.name)
                    }
                    val outputDir = outputFile.parentFile
                    if (outputDir != null && !outputDir.exists()) {
                        outputDir.mkdirs()
                    }
                    FileUtils.prepareFile(outputFile)
                    if (!outputFile.exists()) {
                        outputFile.createNewFile()
                    }
                    // An existing file is overwritten; the reader's bytes for this entry are
                    // copied through an 8192-byte buffer.
                    FileOutputStream(outputFile).use { outputStream ->
                        tarInput.copyTo(outputStream, 8192)
                    }
                    entry = tarInput.readNextEntry()
                }
            }
        }
    }

    private fun isInsideDir(file: File, destDir: String): Boolean {
        val dir = File(destDir)
        // When destDir ends with a separator, entries land inside it; otherwise destDir + name
        // sits beside it, so its parent becomes the boundary. Example: destDir "/d/x/" and entry
        // "../y" gives canonical "/d/y", which lacks the prefix "/d/x/", so the check fails.
        val baseFile = if (destDir.isEmpty() || destDir.endsWith(File.separator) || destDir.endsWith("/")) {
            dir
        } else {
            dir.parentFile ?: File("")
        }
        val basePath = baseFile.canonicalPath
        // A trailing separator on the prefix keeps "/d/xy" from counting as inside "/d/x".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        val targetPath = file.canonicalPath
        return targetPath.startsWith(prefix)
    }

    fun isTmpComplete(
        moduleInfo: QuaneMexModuleInfo?,
        hashOrNull: String?,
    ): Boolean {
        if (moduleInfo == null) {
            return false
        }
        var hash = hashOrNull
        if (hash == null) {
            // Without a given hash, the first tmp subdirectory other than "assets" is taken as the
            // version.
            hash = getTmpVersion(moduleInfo.moduleDir)
        }
        if (hash.isNullOrEmpty()) {
            return false
        }
        // Each resource's file must exist under tmpDir; a missing file or an exception returns
        // false at once.
        for (info in moduleInfo.mMap.values) {
            val exists = try {
                File(tmpDir + info.getFilePath(hash)).exists()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!exists) {
                return false
            }
        }
        return markerExists(getTmpHashDir(moduleInfo, hash))
    }

    @Synchronized
    fun markerExists(targetDir: String, fileName: String = "uzs"): Boolean {
        return try {
            if (fileName.isEmpty()) {
                return false
            }
            File(targetDir, fileName).exists()
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    fun createMarker(targetDir: String, fileName: String = "uzs"): Boolean {
        if (fileName.isEmpty()) {
            return false
        }
        return try {
            val flagFile = File(targetDir, fileName)
            val parentDir = flagFile.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }
            // An already existing marker counts as success, so calling this twice is harmless.
            if (flagFile.exists()) true else flagFile.createNewFile()
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    fun getTmpVersion(
        moduleDirName: String,
        ensureNonEmpty: Boolean = false,
    ): String? {
        val moduleDir = File(tmpDir + moduleDirName)
        return findFirstSubdirName(moduleDir, ensureNonEmpty)
    }

    fun getBaseVersion(
        moduleDirName: String,
        ensureNonEmpty: Boolean = false,
    ): String? {
        val moduleDir = File(baseDir + moduleDirName)
        return findFirstSubdirName(moduleDir, ensureNonEmpty)
    }

    // Name of the first subdirectory; when ensureNonEmpty is false the "assets" directory is skipped.
    fun findFirstSubdirName(
        moduleDir: File,
        ensureNonEmpty: Boolean,
    ): String? {
        // A missing or unreadable directory gives null from listFiles and so a null result.
        val children = moduleDir.listFiles()
        if (children.isNullOrEmpty()) {
            return null
        }
        val subDirs = mutableListOf<File>()
        if (ensureNonEmpty) {
            for (candidate in children) {
                if (candidate.isDirectory) {
                    subDirs.add(candidate)
                }
            }
        } else {
            for (candidate in children) {
                if (candidate.isDirectory && candidate.name != "assets") {
                    subDirs.add(candidate)
                }
            }
        }
        // "First" follows the order listFiles returns, which java.io.File does not define.
        return if (subDirs.isNotEmpty()) subDirs[0].name else null
    }

    @Synchronized
    @Throws(IOException::class)
    fun extractTarFile(tarFile: File, destDir: String) {
        // The file stream is closed by extractTarStream; the lock keeps two tar files from
        // extracting through this method at once.
        extractTarStream(FileInputStream(tarFile), destDir)
    }

    fun resolveResourcePath(
        resInfo: QuaneMexInfo?,
        hashOrNull: String? = null,
    ): String? {
        resInfo ?: return null
        var hash = hashOrNull
        if (hash == null) {
            // Falls back to the first base subdirectory other than "assets", then to "assets", when
            // no hash is given.
            hash = getBaseVersion(resInfo.moduleDir) ?: getBaseVersion(resInfo.moduleDir, true)
        }
        // The resolved path is baseDir followed by the resource's own file path for that hash.
        return if (hash.isNullOrEmpty()) null else baseDir + resInfo.getFilePath(hash)
    }

    fun isModuleReady(moduleInfo: QuaneMexModuleInfo): Boolean {
        // Readiness needs a non-"assets" version directory in base and every resource resolving to
        // an existing file there.
        val hash = getBaseVersion(moduleInfo.moduleDir)
        return if (hash.isNullOrEmpty()) false else isAllResourcesPresent(moduleInfo, hash)
    }

    fun isAssetAvailable(assetKey: String?): Boolean {
        if (assetKey.isNullOrEmpty()) {
            return false
        }
        // A cached answer returns without touching the asset manager again.
        if (tarCache.containsKey(assetKey)) {
            val cached = tarCache[assetKey]
            if (cached != null) {
                return cached
            }
        }
        return try {
            // Opening and immediately closing the asset is only a presence check; the content is
            // not read.
            AppContextHolder.appContext.assets.open("dynamic" + File.separator + assetKey + ".tar")
                .use { }
            tarCache[assetKey] = true
            true
        } catch (e: Throwable) {
            tarCache[assetKey] = false
            e.printStackTrace()
            false
        }
    }

    fun isAllResourcesPresent(
        moduleInfo: QuaneMexModuleInfo,
        hash: String,
    ): Boolean {
        // Each resource is resolved with the explicit hash, so no directory-based fallback applies
        // here.
        for (resInfo in moduleInfo.mMap.values) {
            val exists = try {
                val path = resolveResourcePath(resInfo, hash)
                !path.isNullOrEmpty() && File(path).exists()
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
            if (!exists) {
                return false
            }
        }
        return true
    }

    fun findDefaultModule(moduleGroup: ModuleGroup?): QuaneMexModuleInfo? {
        return moduleGroup?.let {
            // With exactly one module it is the default whatever its key; otherwise the key is the
            // group name, "_" and the configured suffix with hyphens turned into underscores, for
            // example "game" and "v-2" give "game_v_2".
            if (it.modules.size == 1) {
                it.modules.values.first()
            } else {
                it.modules[it.name + "_" + DynamicConfigHolder.getModuleSuffix().replace(
                    "-",
                    "_",
                    false
                )]
            }
        }
    }

    fun findModuleByName(name: String?): ModuleGroup? {
        name ?: return null
        val allModules = DynamicConfigHolder.getModuleGroups() ?: return null
        // A linear scan in which the first group with an equal name wins.
        for (group in allModules) {
            if (group.name == name) {
                return group
            }
        }
        return null
    }

    fun findResInfoByName(
        moduleInfo: QuaneMexModuleInfo?,
        resName: String?,
    ): QuaneMexInfo? {
        val info = moduleInfo ?: return null
        if (resName.isNullOrEmpty()) {
            return null
        }
        // Resources are matched by their name field, not by their map key; the first equal one is
        // returned.
        for (resInfo in info.mMap.values) {
            if (resInfo.mName == resName) {
                return resInfo
            }
        }
        return null
    }

    fun findModuleInfoByName(moduleName: String?): QuaneMexModuleInfo? {
        if (moduleName.isNullOrEmpty()) {
            return null
        }
        val allModules = DynamicConfigHolder.getModuleGroups() ?: return null
        // Module keys are looked up group by group, and the first group holding the name wins.
        for (group in allModules) {
            val moduleInfo = group.modules[moduleName]
            if (moduleInfo != null) {
                return moduleInfo
            }
        }
        return null
    }

    fun stripWrapper(name: String): String {
        // Removes three characters from each end, for example "abcXYZdef" becomes "XYZ"; a name
        // shorter than six characters throws.
        return name.substring(3, name.length - 3)
    }
}
