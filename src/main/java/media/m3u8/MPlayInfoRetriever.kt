/*
 * Resolves a play URL into a VideoInfo for a DownloadCallback. An ".mp4" URL is used directly, and
 * an ".m3u8" URL is handed to an M3u8Downloader. Listener callbacks are posted to the main thread.
 */
package media.m3u8

import android.os.Handler
import android.os.Looper
import app.task.Logger2

/**
 * playKey is passed to the downloader as its secondaryKey, the text that replaces the segment
 * host.
 */
internal class MPlayInfoRetriever(url: String,
                                  @JvmField var playKey: String,
                                  videoPlayKey: String,
                                  useKey: Boolean) {

    @JvmField
    val url: String
    private val videoPlayKey: String
    private val useKey: Boolean

    private var listener: DownloadCallback? = null
    /**
     * The m3u8 work finishes on an executor thread, so listener calls are posted here to run on
     * the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var playInfo: VideoInfo? = null

    @JvmField
    val logger = Logger2.ofTag("MPlayInfoRetriever")

    private val decryptor: M3u8Downloader = M3u8Downloader()

    init {
        this.url = url
        this.videoPlayKey = videoPlayKey
        this.useKey = useKey
    }

    /**
     * A fresh VideoInfo is created on each start. Because fetchPlayInfo dereferences playInfo with
     * !!, start must run before any direct fetchPlayInfo call.
     */
    fun start(listener: DownloadCallback, useCache: Boolean) {
        this.listener = listener
        playInfo = VideoInfo()
        fetchPlayInfo(useCache)
    }

    fun fetchPlayInfo(useCache: Boolean) {
        // The ".m3u8" check comes first, so a URL containing both extensions goes down the
        // playlist path. Both checks match anywhere in the string, query included.
        val isM3U8 = url.contains(".m3u8")
        if (!isM3U8) {
            val isMp4 = url.contains(".mp4")
            if (isMp4) {
                // 不是 m3u8 视频
                playInfo!!.videoUrl = url
                notifySuccess()
                return
            }
            // 非法链接
            notifyFail(url, "download", "没有对应的下载链接，请重试")
            return
        }

        decryptor!!.decrypt(useKey, videoPlayKey, url, playKey, useCache, VideoResultHandler(this))

    }

    fun notifySuccess() {
        val task = object : Runnable {
            override fun run() {
                // The listener is read when the task runs, so the latest one set by start receives
                // the call.
                if (listener != null) {
                    listener!!.onSuccess(playInfo)
                }
            }
        }
        mainHandler.post(task)
    }

    fun notifyFail(url: String, type: String, message: String) {
        val task = object : Runnable {
            override fun run() {
                if (listener != null) {
                    listener!!.onFail(url, type, message)
                }
            }
        }
        mainHandler.post(task)
    }
}
