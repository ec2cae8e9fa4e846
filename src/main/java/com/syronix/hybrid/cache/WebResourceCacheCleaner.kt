/*
 * Removes outdated web resource packages from the cache directory during cold start. Each
 * subdirectory of CancelDispatcher.cacheDir is one package. If RouteManager gives no route path
 * for a package, the whole package is deleted. Otherwise clearResource keeps a single tar file and
 * its fallback file and deletes the rest, and then CancelDispatcher.cancel is called for that
 * package. clean returns one FileProviderUtils for each package whose kept version is known.
 */
package com.syronix.hybrid.cache

import android.os.Looper
import app.context.AppInfo
import routecache.RouteV3CacheFileUtil as ResourceCache
import com.baidu.homework.common.utils.FileUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.router.CancelDispatcher
import com.syronix.router.ErrorReporter
import com.syronix.router.FileProviderUtils
import com.syronix.router.HybridLogger
import com.syronix.router.RouteManager
import java.util.ArrayList

/**
 * 网页资源缓存更新，进行删除旧缓存
 */
class WebResourceCacheCleaner {
    fun clean(): List<FileProviderUtils> {
        // When the proxy reports isSupported, its result is returned and the cleaning body is
        // skipped.
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8877, arrayOf<Class<*>>(), List::class.java)
        if (result.isSupported) {
            return result.result as List<FileProviderUtils>
        }
        val startTime = System.currentTimeMillis()
        HybridLogger.debug("冷启动 deleteOldResource start")
        // The main-thread check runs only in debuggable builds, and it only reports the error;
        // cleaning still goes ahead.
        if (AppInfo.isDebuggable()) {
            // 主线程不要进行IO 操作
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ErrorReporter.reportError(RuntimeException("IO 操作，不要在主线程"))
            }
        }
        val fallbackResourceList = ArrayList<FileProviderUtils>()
        val dir = CancelDispatcher.cacheDir
        // A missing or empty cache directory gives an empty list, and no finish timing is logged.
        if (dir.exists()) {
            val rootFiles = dir.listFiles()
            // 获取所有子目录，一个子目录就是一个资源包
            if (!rootFiles.isNullOrEmpty()) {
                for (file in rootFiles) {
                    //当前资源的名字
                    val resourceName = file.name
                    // 可用的版本号
                    val availableVersion = RouteManager.getInstance().getRoutePath(resourceName)
                    // A null or empty route path means the configuration has no such package, so
                    // its whole directory is deleted and nothing is added to the list.
                    if (availableVersion == null || availableVersion.isEmpty()) {
                        //配置中无缓存资源
                        FileUtils.delete(file)
                        continue
                    }
                    //清理该资源的旧文件
                    val tmp = clearResource(resourceName, availableVersion)
                    // cancel runs even when clearResource returned null.
                    CancelDispatcher.cancel(resourceName, availableVersion)
                    if (tmp != null)
                        fallbackResourceList.add(tmp)
                }
                val endTime = System.currentTimeMillis()
                HybridLogger.debug("冷启动 deleteOldResource finish cost : \$s", endTime - startTime)
            }
        }
        return fallbackResourceList
    }

    /**
     * Keeps the best tar for one package and returns its name and version, or null if no version
     * could be chosen.
     */
    private fun clearResource(resourceName: String, version: String): FileProviderUtils? {
        val result = PatchProxy.proxy(arrayOf<Any?>(resourceName, version), this, changeQuickRedirect, false, 8878, arrayOf<Class<*>>(String::class.java, String::class.java), FileProviderUtils::class.java)
        if (result.isSupported) {
            return result.result as FileProviderUtils?
        }
        //当前时间
        ResourceCache.lastCleanTime = System.currentTimeMillis()
        val resourceDir = ResourceCache.getModuleDir(resourceName)
        val dirs = resourceDir.listFiles()
        // Returns before deleting anything, but lastCleanTime has already been updated.
        if (dirs.isNullOrEmpty()) {
            return null
        }
        //是否存在tar文件
        val tmpFile = ResourceCache.getTarFilePath(resourceName, version)
        val hasTarFile = tmpFile.exists()
        // If the tar for the configured version exists, that tar is kept; otherwise the most
        // recently modified tar is kept, which may be null.
        val goodTar = when {
            hasTarFile -> {
                //如果有tar文件，默认使用这个tar
                tmpFile
            }
            else -> {
                //否则，使用最近修改的tar文件
                ResourceCache.getLastModifyTarFile(resourceName)
            }
        }
        // 保留下来的资源版本号
        val goodVersion = when {
            hasTarFile -> version
            // The version is the file name without its last extension, so "a.b.tar" gives "a.b".
            goodTar != null -> goodTar.name.substringBeforeLast(".")
            else -> null
        }
        //好的备份文件
        val fallbackFile = if (goodVersion != null) {
            //备份文件
            ResourceCache.getFallbackFile(resourceName, goodVersion)
        } else {
            null
        }
        // Each entry is deleted unless its name matches the kept tar or the fallback file, and a
        // match counts only if that file exists.
        for (file in dirs) {
            //过滤掉新的和备份的资源包
            if (goodTar != null && goodTar.exists() && file.name == goodTar.name)
                continue;
            if (fallbackFile != null && fallbackFile.exists() && file.name == fallbackFile.name)
                continue;
            HybridLogger.debug(" clearOldResource  %s ", file.path)
            //删除旧文件
            FileUtils.delete(file)
        }
        // With no tar at all, every entry has been deleted and null is returned.
        if (goodVersion == null) {
            return null
        }
        return FileProviderUtils().apply {
            this.name = resourceName
            this.hash = goodVersion
        }

    }

    companion object {
        /**
         * JvmField exposes this as a plain static field that PatchProxy.proxy receives.
         */
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
