/*
 * Downloads an HLS playlist, turns it into plain playlist text when needed, rewrites its lines and
 * saves the result as a local file whose path is reported through a VideoTask. decrypt stores the
 * request settings in fields and starts the download, passing this object as the listener.
 * onResponse hands the downloaded file to M3u8ProcessTask on TaskExecutor. That task reads those
 * same fields, so one instance serves one request at a time. Each error, cancel or processing
 * outcome ends in a handleResult call.
 */
package media.m3u8

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import appcontext.AppContextHolder
import json.JsonParser2
import app.prefs.BytesTransformer
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.IoUtils
import com.baidu.homework.common.utils.StringUtils
import app.task.Logger2
import task.Task
import task.TaskExecutor
import com.android.volley.g0_2
import com.android.volley.l_2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.DirectoryManager
import com.google.gson.JsonObject
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.rlog.logger.AppDotEvent
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import rlog.EventSender

internal class M3u8Downloader : l_2.a_2<File>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Request settings written by decrypt and read later by M3u8ProcessTask on the executor
     * thread, so a second decrypt call overwrites them for any task still pending.
     */
    private var useKey = true
    private var videoPlayKey: String = ""
    private var videoUrl: String = ""
    private var secondaryKey: String? = null
    private val logger: Logger2 by lazy { Logger2.getLogger("M3u8Downloader") }

    private var callback: VideoTask? = null

    /**
     * Taken from the latest segment line containing ".ts?" and kept across lines and requests; it
     * is also reported with a successful result.
     */
    private var host: String? = null
    private val httpPrefix = "http://"
    private val httpsPrefix = "https://"

    /**
     * Setting the fields before the download starts matters because the response callback and the
     * task read them. The local file is named by md5 of videoUrl, so the same URL always maps to
     * the same file.
     */
    fun decrypt(
        useKey: Boolean,
        videoPlayKey: String,
        videoUrl: String,
        secondaryKey: String?,
        useCache: Boolean,
        callback: VideoTask
    ) {
        this.useKey = useKey
        this.videoPlayKey = videoPlayKey
        this.videoUrl = videoUrl
        this.secondaryKey = secondaryKey
        this.callback = callback
        val downloader = NetRequest.getInstance()
        val name = StringUtils.md5(videoUrl)
        downloader.download(getDownFilePath(name, useCache), videoUrl, this)
    }

    /**
     * A null or missing file leads to no processing and no handleResult call from here.
     */
    override fun onResponse(file: File?) {
        logger.info("onResponse: ")
        if (file != null && file.exists())
            TaskExecutor.execute(M3u8ProcessTask(file, this))
    }

    override fun onError(error: g0_2?) {
        super.onError(error)
        logger.info("onError: " + error?.message)
        // A message containing "code=450" is reported as "error_url_expired"; anything else,
        // including a null error, is reported as "error".
        val type = if (error?.message?.contains("code=450") == true) "error_url_expired" else "error"
        callback?.handleResult("", "", type, error?.message)
    }

    override fun onProgress(progress: Long, max: Long) {
        super.onProgress(progress, max)
    }

    override fun onCancel() {
        super.onCancel()
        logger.info("onCancel: ")
        // Cancellation is reported as an empty path with an empty type and no message.
        callback?.handleResult("", "", "", null)
    }

    /**
     * For name "abc" the result is "<download dir>/abctemp.m3u8". When useCache is false, any
     * earlier file there is deleted so the download cannot reuse it.
     */
    private fun getDownFilePath(name: String, useCache: Boolean): String {
        val filePath = "${DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DOWNLOAD)}${File.separator}${name}temp.m3u8"
        if (!useCache) {
            val success = FileUtils.deleteFile(filePath)
            logger.info("getDownFilePath: delFile = $success")
        }
        logger.info("after getDownFilePath: filePath.exist = ${File(filePath).exists()}")

        return filePath
    }

    private fun decryptByUrl(url: String, data: String): String {
        if (url.isEmpty() || data.isEmpty()) {
            return ""
        }
        // Text that already starts with the playlist header is returned without any key work.
        if (data.startsWith("#EXTM3U"))
            return data

        val tsIndex = url.indexOf(".m3u8")
        val slashIndex = url.lastIndexOf(File.separator)
        val fileName = url.substring(slashIndex + 1, tsIndex + 5)
        val reverseFileNameStr = StringBuffer(fileName)
        // key: middle 32 chars of md5(name) + md5(reversed name)
        val key = StringUtils.md5(fileName) + StringUtils.md5(reverseFileNameStr.reverse().toString())
        val substring = key.substring(16, 48)
        return decryptContent(data, BytesTransformer(substring))
    }

    private fun decryptByVideoKey(url: String, data: String): String {
        if (url.isEmpty() || data.isEmpty()) {
            return ""
        }
        if (data.startsWith("#EXTM3U"))
            return data

        // Same derivation as decryptByUrl, but the name is the key plus ".m3u8", so "abc" hashes
        // "abc.m3u8" and its reverse "u3m.cba".
        val fileName = "$url.m3u8"
        val reverseFileNameStr = StringBuffer(fileName)
        val key = StringUtils.md5(fileName) + StringUtils.md5(reverseFileNameStr.reverse().toString())
        val substring = key.substring(16, 48)
        return decryptContent(data, BytesTransformer(substring))
    }

    /**
     * The parameter holds the encoded playlist text, not a URL. The output byte array has the same
     * length as the decoded input.
     */
    private fun decryptContent(url: String, byteTrans: BytesTransformer): String {
        if (url.isEmpty()) {
            return ""
        }
        val base64decodeData = base64decode(url)
        // Resetting first means the output depends only on this input and the key, not on earlier
        // transform calls.
        byteTrans.reset()
        val result = ByteArray(base64decodeData!!.size)
        byteTrans.transform(base64decodeData.size, base64decodeData, result)
        return String(result)
    }

    // Falls back to the raw bytes when the data is not valid Base64
    private fun base64decode(data: String): ByteArray? {
        if (TextUtils.isEmpty(data)) {
            return null
        }
        return try {
            Base64.decode(data, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            data.toByteArray()
        }
    }

    // Writes to the cache dir first, then to the download dir if that file is not usable
    private fun createFileWithByteArray(name: String, content: String): File? {
        // An empty name gives a null file, and a null file is returned.
        var file: File? = if (name.isNotEmpty()) File(AppContextHolder.getContext().cacheDir, name) else null
        if (file != null && file.exists()) {
            file.delete()
        }
        if (file != null) {
            FileUtils.writeFile(file.absolutePath, content.toByteArray())
        }
        if (!FileValidator.isValid(file)) {
            file = if (name.isNotEmpty()) {
                File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DOWNLOAD), name)
            } else {
                null
            }
            if (file != null) {
                FileUtils.writeFile(file.absolutePath, content.toByteArray())
                FileValidator.isValid(file)
            }
        }
        return file
    }

    /**
     * The downloader argument is the enclosing instance, so the fields it reads are the ones set
     * by the latest decrypt call.
     */
    inner class M3u8ProcessTask(private val file: File, private val downloader: M3u8Downloader) : Task() {
        override fun work() {
            val httpsPrefix = downloader.httpsPrefix
            val httpPrefix = downloader.httpPrefix

            val data = String(FileUtils.readFile(file)!!)
            val prefixData: String
            if (downloader.useKey) {
                val codePath = downloader.videoPlayKey
                val url = downloader.videoUrl
                prefixData = try {
                    // A non-empty videoPlayKey takes priority, and the URL-derived key is used
                    // only when it is null or empty.
                    if (!codePath.isNullOrEmpty()) downloader.decryptByVideoKey(codePath, data) else downloader.decryptByUrl(
                        url,
                        data
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    var sw: StringWriter? = null
                    var pw: PrintWriter? = null
                    // Captures the full stack trace as text for the event, closing both writers
                    // whether or not printing succeeds.
                    val message = try {
                        sw = StringWriter()
                        pw = PrintWriter(sw)
                        e.printStackTrace(pw)
                        sw.toString()
                    } finally {
                        IoUtils.closeQuietly(sw)
                        IoUtils.closeQuietly(pw)
                    }
                    // dot 埋点
                    val dotEvent = AppDotEvent("M3U8_DECRYPT")
                    dotEvent.setErrorCode(0)
                    val gsonObj = JsonObject()
                    gsonObj.addProperty("videoPlayKey", codePath)
                    gsonObj.addProperty("url", url)
                    gsonObj.addProperty("source", data)
                    gsonObj.addProperty("exception", message.toString())
                    dotEvent.setContent(JsonParser2.toJson(gsonObj))
                    EventSender.send(dotEvent)
                    ""
                }
            } else {
                prefixData = data
            }
            // Whatever the key path produced must now be a playlist, so output without the
            // "#EXTM3U" header is reported as a failure with an empty path.
            if (prefixData.isEmpty() || !prefixData.startsWith("#EXTM3U")) {
                callback?.handleResult("", "", "", null)
                return
            }
            val splits = prefixData.split("\n".toRegex())
            var newData = StringBuilder()
            // The last split item is left out only when empty, as it is after a final newline.
            for (i in 0 until if (splits.last().isEmpty()) splits.size - 1 else splits.size) {
                var tempStr = splits[i]
                // A line containing ".ts?" is taken as a segment URL and sets host from its URL.
                if (tempStr.contains(".ts?"))
                    downloader.host = Uri.parse(tempStr).host
                // Replacement starts only once host is known, so lines before the first ".ts?"
                // line keep their host unless one was left from an earlier request.
                if (!downloader.host.isNullOrEmpty() && !downloader.secondaryKey.isNullOrEmpty())
                    tempStr = tempStr.replace(downloader.host!!, downloader.secondaryKey!!)
                if (tempStr.isNotEmpty() && tempStr.startsWith(httpPrefix)) {
                    tempStr = tempStr.replace(httpPrefix.toRegex(), httpsPrefix)
                    newData.append(tempStr.replace(httpPrefix.toRegex(), httpsPrefix))
                        .append("\n")
                    continue
                }

                newData.append(tempStr).append("\n")

            }
            // The output name is md5(videoUrl) + ".m3u8". An empty videoUrl gives an empty name,
            // then a null file and a failure result.
            val key = downloader.videoUrl.let { if (it.isNotEmpty()) "${StringUtils.md5(it)}.m3u8" else "" }
            val outFile = downloader.createFileWithByteArray(key, newData.toString())
            // 文件可用
            if (FileValidator.isValid(outFile)) {
                callback?.handleResult(outFile!!.absolutePath, downloader.host ?: "", "", null)
            } else {
                callback?.handleResult("", "", "", null)
            }
        }
    }
}
