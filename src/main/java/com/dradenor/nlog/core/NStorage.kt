package com.dradenor.nlog.core

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.util6.Md5Util
import com.dradenor.nlog.utils.NetUtils
import java.io.File

/**
 * Keeps the logged lines until they are posted: the lines of one post URL are appended to one file
 * (first line the URL) under the app's files; the send timer posts each file as one batch and
 * deletes it when the server took it. Files left by an earlier run are found by a directory scan.
 * All work runs on the storage thread.
 */
object NStorage {

    @JvmStatic
    var storageHandler: Handler? = null
        private set

    @JvmStatic
    val uploader: Uploader by lazy { UploaderProvider() }

    @JvmStatic
    var instantUploadUrl: String = ""

    @JvmStatic
    var ruleFilename: String? = null
        private set

    private var dir: File? = null
    private val sendQueue = LinkedHashSet<File>()

    @Synchronized
    internal fun init(context: Context) {
        val logDir = File(context.filesDir, "nlog")
        logDir.mkdirs()
        dir = logDir
        ruleFilename = File(logDir, "nlog.rule").path
        if (storageHandler != null) return
        val thread = HandlerThread("NStorage")
        thread.start()
        storageHandler = Handler(thread.looper)
        sendMessage_scanDir(false)
        storageHandler!!.postDelayed(StartSendTimeTask, sendInterval())
    }

    private fun sendInterval(): Long = (NLog.getInteger("sendInterval") ?: 120) * 1000L

    /** Appends one line to the file of its post URL (on the storage thread). */
    internal fun report(url: String, line: String) {
        val logDir = dir ?: return
        val file = File(logDir, Md5Cache.getMD5(url) + ".log")
        if (!file.exists()) file.writeText(url + "\n")
        file.appendText(line + "\n")
    }

    /** True when no file waits in the send queue. */
    @JvmStatic
    fun needScanDir(): Boolean = synchronized(sendQueue) { sendQueue.isEmpty() }

    /** Queues every stored file for sending; [now] scans on this thread instead of the storage thread. */
    @JvmStatic
    fun sendMessage_scanDir(now: Boolean) {
        val scan = Runnable {
            val files = dir?.listFiles { f -> f.name.endsWith(".log") } ?: return@Runnable
            synchronized(sendQueue) { sendQueue.addAll(files) }
        }
        if (now) scan.run() else storageHandler?.post(scan)
    }

    /**
     * Posts the queued files; a file the server took is deleted, the others stay for the next
     * round. With the "onlywifi" setting, sending waits for wifi unless [force].
     */
    @JvmStatic
    fun startSendTime(force: Boolean) {
        val handler = storageHandler ?: return
        handler.post {
            val ctx = NLog.context
            val onlyWifi = NLog.safeBoolean(NLog["onlywifi"], false)
            if (force || !onlyWifi || (ctx != null && NetUtils.isWifiConnected(ctx))) {
                sendMessage_scanDir(true)
                val files = synchronized(sendQueue) { sendQueue.toList().also { sendQueue.clear() } }
                for (file in files) {
                    if (!file.exists()) continue
                    val text = file.readText()
                    val cut = text.indexOf('\n')
                    if (cut <= 0) {
                        file.delete()
                        continue
                    }
                    if (uploader.uploadLog(text.substring(0, cut), text.substring(cut + 1))) {
                        file.delete()
                    }
                }
            }
            if (!force) {
                handler.removeCallbacks(StartSendTimeTask)
                handler.postDelayed(StartSendTimeTask, sendInterval())
            }
        }
    }

    /** Hex MD5 of the text, null where the digest is missing. */
    @JvmStatic
    fun getMD5(text: String): String? = Md5Util.md5(text)
}
