/*
 * Downloads audio files into a registered cache directory and plays only the most recently
 * requested one. start records the URL in mCurUrl and calls download. The response is played
 * through MediaPlayManager only if checkCurrentFile still maps mCurUrl to the same file. download
 * returns a cached file at once and keeps one map entry per URL for downloads started without a
 * listener. A later caller with a listener attaches to that pending download instead of starting
 * another. cancelAllDownload clears mCurUrl and the map, so responses that arrive afterwards are
 * not played. The shared fields have no locking.
 */
package com.dradenor.parent.utils.media

import androidx.collection.ArrayMap
import com.android.volley.ac
import com.android.volley.i
import com.baidu.homework.common.net.FileDownloader
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.StringUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

object MediaDownloadUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Cache directory type; it is registered in init when the object is first used, before
     * getFileByUrl resolves paths in it.
     */
    private val audio = DirectoryManager.DirectoryType("audio", -1)

    init {
        DirectoryManager.registerDirectory(audio)
    }

    /**
     * URL of the latest start call. It becomes null after cancelAllDownload, which makes
     * checkCurrentFile reject every response.
     */
    var mCurUrl: String? = null
    /**
     * Holds background downloads started with a null listener, keyed by URL; each entry removes
     * itself when its download responds, fails or is cancelled.
     */
    var mListenerMap = ArrayMap<String, FileDownloadListenerWrapper>()

    fun start(url: String, playCount: Int, listener: MediaPlayManager.OnMediaPlayListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, playCount, listener), this, changeQuickRedirect, false, 29427, arrayOf<Class<*>>(String::class.java, Int::class.java, MediaPlayManager.OnMediaPlayListener::class.java), Void.TYPE).isSupported) {
            return
        }
        mCurUrl = url
        download(url, object : i.a() {
            override fun onResponse(response: File?) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 29440, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A stale response is dropped without calling listener, either because start has
                // since moved mCurUrl to another URL or because it was cleared. A null or missing
                // file is reported as an error.
                if (response != null && response.exists()) {
                    // 仅播放当前地址对应的文件
                    if (checkCurrentFile(mCurUrl, response)) {
                        mediaPlayManager.start(response, playCount, listener)
                    }
                } else {
                    // 文件不存在
                    listener?.onPlayError(Exception("File not found"))
                }
            }

            override fun onError(error: ac?) {
                if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 29441, arrayOf<Class<*>>(ac::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onError(error)
                listener?.onPlayError(error)
            }
        })
    }

    /**
     * Hands back a cached file synchronously when it exists; otherwise it starts a download or
     * joins one already running. Any exception, including one from resolving the path, reaches
     * listener.onError as a new ac built from it.
     */
    fun download(url: String, listener: i.a?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url, listener), this, changeQuickRedirect, false, 29428, arrayOf<Class<*>>(String::class.java, i.a::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val file = getFileByUrl(url)
            if (file.exists()) {
                listener?.onResponse(file)
            } else {
                // A null listener marks a background fetch. Its wrapper is stored in mListenerMap
                // so that a later call for the same URL can join it.
                if (listener == null) {
                    val l = object : FileDownloadListenerWrapper() {
                        override fun onResponse(response: File?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 29437, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            super.onResponse(response)
                            mListenerMap.remove(url)
                        }

                        override fun onError(error: ac?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 29438, arrayOf<Class<*>>(ac::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            super.onError(error)
                            mListenerMap.remove(url)
                        }

                        override fun onCancel() {
                            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29439, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                                return
                            }
                            super.onCancel()
                            mListenerMap.remove(url)
                        }
                    }
                    mListenerMap[url] = l
                    FileDownloader.getInstance().download(file.path, url, l)
                } else {
                    // A plain listener joins a pending background download by becoming the
                    // wrapper's target, replacing any listener attached before. A wrapper passed
                    // in, or a URL with no pending entry, starts its own download.
                    if (mListenerMap[url] != null && listener !is FileDownloadListenerWrapper) {
                        mListenerMap[url]?.mWapListener = listener
                    } else {
                        FileDownloader.getInstance().download(file.path, url, listener)
                    }
                }
            }
        } catch (e: Exception) {
            listener?.onError(ac(e))
        }
    }

    /**
     * Maps a URL through StringUtil.toFileName to a path in the audio directory; download uses
     * this path both as the cache check and as the download target.
     */
    fun getFileByUrl(url: String): File {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 29429, arrayOf<Class<*>>(String::class.java), File::class.java)
        if (result.isSupported) {
            return result.result as File
        }
        val name: String = StringUtil.toFileName(url)
        val parent = DirectoryManager.getDirectory(audio)
        return File(parent.absolutePath + File.separator + name)
    }

    /**
     * Compares resolved paths. A null URL, as after cancelAllDownload, yields false.
     */
    fun checkCurrentFile(url: String?, file: File): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url, file), this, changeQuickRedirect, false, 29430, arrayOf<Class<*>>(String::class.java, File::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (url != null) {
            getFileByUrl(url).path == file.path
        } else false
    }

    fun cancelAllDownload() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29431, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            // Clearing mCurUrl stops playback of responses that still arrive; exceptions from the
            // downloader are ignored.
            mCurUrl = null
            mListenerMap.clear()
            FileDownloader.getInstance().cancelAll()
        } catch (e: Exception) {
        }
    }

    val mediaPlayManager: MediaPlayManager
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29432, arrayOf<Class<*>>(), MediaPlayManager::class.java)
            if (result.isSupported) {
                return result.result as MediaPlayManager
            }
            return MediaPlayManager.getInstance()
        }

    val isAudioVolumeLow: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29433, arrayOf<Class<*>>(), Boolean::class.java)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Low means below 20 percent of the max, with the threshold truncated. With a max of
            // 10 the threshold is 2, so a volume of 1 is low and 2 is not.
            return mediaPlayManager.audioVolume < (mediaPlayManager.audioMaxVolume * 0.2f).toInt()
        }

    /**
     * Forwards each callback to mWapListener when one is set. download's subclass removes its map
     * entry after forwarding, and mWapListener can be swapped while the download is running.
     */
    open class FileDownloadListenerWrapper(var mWapListener: i.a? = null) : i.a() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(response: File?) {
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 29434, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
                return
            }
            mWapListener?.onResponse(response)
        }

        override fun onError(error: ac?) {
            if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 29435, arrayOf<Class<*>>(ac::class.java), Void.TYPE).isSupported) {
                return
            }
            mWapListener?.onError(error)
        }

        override fun onCancel() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29436, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            mWapListener?.onCancel()
        }

    }

}
