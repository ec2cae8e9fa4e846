/*
 * Downloads audio by URL into a registered audio directory and hands the cached file to a
 * listener, downloading only when no file exists yet. getCacheFile turns a URL into a path, and
 * fetchAudio uses that path both to check the cache and as the download target. A download started
 * with no caller is kept in pendingRequests, so a caller arriving for the same URL joins it as the
 * ForwardingListener's delegate instead of starting another. Each method first lets PatchProxy run
 * a patched body and returns early when it reports support.
 */
package app.audio

import androidx.collection.ArrayMap
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.DirectoryManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.baidu.homework.common.utils.StringUtils
import java.io.File

class AudioCache {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val instance = AudioCache()

        /** The one player that plays the cached audio. */
        val player: MediaPlayManager
            get() = instance.getPlayer()
        /**
         * Registered in the init block below, which runs when the companion loads, so getDirectory
         * can resolve it before any cache path is built.
         */
        val audioDir = DirectoryManager.DirectoryType("audio", -1)

        init {
            DirectoryManager.registerDirectory(audioDir)
        }

        /**
         * Maps a URL to the listener of a download started without a caller, so a later caller for
         * the same URL can attach to it. The entry leaves once that download ends (DownloadCallback).
         */
        @JvmField
        val pendingRequests = ArrayMap<String, ForwardingListener>()

        /**
         * AudioPlaybackListener plays a finished download only when it is the cache file of this
         * URL; while null, unpatched code plays nothing.
         */
        var currentUrl: String? = null
    }

    /**
     * A cached file is delivered at once. Otherwise a null callback starts a tracked download, a
     * callback for a tracked URL joins that download, and any other callback gets its own
     * download. Example: fetchAudio(u, null) then fetchAudio(u, l) before it ends gives one
     * download whose result reaches l.
     */
    fun fetchAudio(url: String, callback: AudioPlaybackListener?) {
        if (PatchProxy.proxy(
                arrayOf(url, callback),
                this,
                changeQuickRedirect,
                false,
                30452,
                arrayOf(
                    String::class.java,
                    l_2.a_2::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            val file = getCacheFile(url)
            if (file.exists()) {
                callback?.onResponse(file)
            } else {
                // register listener; without a caller the download is tracked so a later caller can attach
                if (callback == null) {
                    DownloadCallback(url)
                        .apply {
                            // Registered before download is called, so a caller arriving while the
                            // request runs finds it.
                            pendingRequests[url] = this
                        }.also {
                            NetRequest.getInstance().download(file.path, url, it)
                        }
                    return
                }
                val pendingRequest = pendingRequests[url]
                if (pendingRequest != null) {
                    // Replaces any earlier delegate, so only the latest caller for this URL hears
                    // the result.
                    pendingRequest.delegate = callback
                    return
                }
                // Not tracked in pendingRequests, so another caller for this URL meanwhile starts
                // a second download.
                NetRequest.getInstance().download(file.path, url, callback)
            }
        } catch (e: Exception) {
            // Errors from building the path or starting the download are wrapped and reported;
            // with no callback they are dropped.
            callback?.onError(g0_2(e))
        }
    }

    /**
     * Unpatched, one URL always maps to one path, built from StringUtils.toFileName(url) inside
     * the audio directory.
     */
    fun getCacheFile(url: String): File {
        val result = PatchProxy.proxy(
            arrayOf(url),
            this,
            changeQuickRedirect,
            false,
            30453,
            arrayOf(String::class.java),
            File::class.java
        )
        if (result.isSupported) {
            return result.result as File
        }
        val name = StringUtils.toFileName(url)
        val pathFolder = DirectoryManager.getDirectory(audioDir)
        var pathFullPath = "${pathFolder.absolutePath}${File.separator}${name}"
        return File(pathFullPath)
    }

    fun getPlayer(): MediaPlayManager {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            30456,
            arrayOf(),
            MediaPlayManager::class.java
        )
        if (result.isSupported) {
            return result.result as MediaPlayManager
        }
        return MediaPlayManager.getInstance()
    }

    /**
     * Forwards all three callbacks to delegate; while delegate is null the outcome is dropped.
     */
    open class ForwardingListener : l_2.a_2<File>() {
        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Read only when a callback fires, so a caller set before the download ends receives its
         * result.
         */
        var delegate: l_2.a_2<File>? = null

        override fun onResponse(file: File?) {
            val arrayOfAny = arrayOf<Any?>(file)
            if (PatchProxy.proxy(
                    arrayOfAny,
                    this,
                    changeQuickRedirect,
                    false,
                    30458,
                    arrayOf(File::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val delegate1 = delegate
            delegate1?.onResponse(file)
        }

        override fun onError(error: g0_2) {
            val arrayOfAny = arrayOf<Any?>(error)
            val patchProxy = PatchProxy.proxy(
                arrayOfAny,
                this,
                changeQuickRedirect,
                false,
                30459,
                arrayOf(g0_2::class.java),
                Void.TYPE
            )
            if (patchProxy.isSupported) {
                return
            }
            val delegate1 = delegate
            delegate1?.onError(error)
        }

        override fun onCancel() {
            val arrayOfAny = arrayOf<Any?>()
            val patchProxy = PatchProxy.proxy(
                arrayOfAny,
                this,
                changeQuickRedirect,
                false,
                30460,
                arrayOf(),
                Void.TYPE
            )
            if (patchProxy.isSupported) {
                return
            }
            val delegate1 = delegate
            delegate1?.onCancel()
        }
    }

}
