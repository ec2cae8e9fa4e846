/*
 * Starts M3U8 downloads and finds their cached results on disk. Download calls pass the url,
 * possibly with a marker added, to M3U8DownloadTask. Lookups rebuild a file name by hashing the
 * url. They check the application cache directory first, then the video directory, and count a
 * file as present only if it exists and is not empty.
 */
package com.dradenor.sdk.player.ui.download

import com.baidu.homework.base.AppContext
import com.baidu.homework.common.net.config.NetConfig
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.StringUtil
import java.io.File

/**
 * 下载工具类
 */
object VideoDownloadUtil {

    /**
     * 下载视频
     * @param url m3u8连接
     * @param name 缓存文件名
     * @param path 最终生成的文件路径
     */
    @JvmStatic
    fun download(url: String?, name: String?, path: String?, isCacheable : Boolean,listener: DownloadListener?) {
        // Passes isForce as false; what that flag changes is decided inside
        // M3U8DownloadTask.start.
        download(url, name, path,isCacheable, false, listener)
    }

    /**
     * 强制下载视频
     * @param url m3u8连接
     * @param name 缓存文件名
     * @param path 最终生成的文件路径
     */
    @JvmStatic
    fun download(url: String?, name: String?, path: String?,isCacheable: Boolean, isForce: Boolean, listener: DownloadListener?) {
        // A null or empty url is dropped without calling the listener.
        if (url.isNullOrEmpty()) {
            return
        }
        M3U8DownloadTask(addMarkParam(url), name, path, isCacheable).start(listener,isForce)
    }

    /**
     * 按网络配置给视频地址追加标记参数
     */
    private fun addMarkParam(url: String): String {
        // A fixed marker parameter is appended after an ampersand only in the test environment; in
        // every other environment the url passes through unchanged.
        return if (NetConfig.isTestEnv()) {
            "$url&videoMark=3657ZybVideoMark373461"
        } else {
            url
        }
    }

    /**
     * 获取视频文件名
     */
    @JvmStatic
    fun getVideoFileName(videoUrl: String?): String {
        if (videoUrl.isNullOrEmpty()) {
            return ""
        }
        // Lookups below rebuild this name from the url instead of storing it, so a cached copy is
        // found only if it was saved under this same name.
        return "${StringUtil.hash(videoUrl)}.m3u8"
    }

    /**
     * 获取视频文件完整路径，如果存在则返回文件路径，否则返回null
     */
    @JvmStatic
    fun getPlayableVideoFilePath(videoUrl: String?): String? {
        if (isVideoFileExist(videoUrl)) {
            val videoFileName = getVideoFileName(videoUrl)
            val defaultTempFile = getDefaultTempFile(videoFileName)
            // If both directories hold a valid copy, the cache directory copy is returned; the
            // video directory is checked only when that copy is missing or empty.
            if (isFileValid(defaultTempFile)) {
                return defaultTempFile!!.absolutePath
            } else {
                val fallbackTempFile = getFallbackTempFile(videoFileName)
                if (isFileValid(fallbackTempFile)) {
                    return fallbackTempFile!!.absolutePath
                }
            }
        }
        return null
    }

    /**
     * 根据视频地址判断缓存文件是否存在
     * 先判断应用缓存目录是否存在，再判断备用目录是否存在
     */
    @JvmStatic
    fun isVideoFileExist(videoUrl: String?): Boolean {
        if (videoUrl.isNullOrEmpty()) {
            return false
        }
        val videoFileName: String = getVideoFileName(videoUrl)
        return isFileValid(getDefaultTempFile(videoFileName)) || isFileValid(getFallbackTempFile(videoFileName))
    }

    @JvmStatic
    fun getDefaultTempFile(fileName: String?): File? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        val rootPath = AppContext.getApplication().cacheDir
        return File(rootPath, fileName)
    }

    @JvmStatic
    fun getFallbackTempFile(fileName: String?): File? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        val rootPath = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.VIDEO)
        return File(rootPath, fileName)
    }

    @JvmStatic
    fun isFileValid(tempFile: File?): Boolean {
        // A zero-length file counts as absent, so it is never offered for playback.
        return tempFile != null && tempFile.exists() && tempFile.length() > 0
    }

}
