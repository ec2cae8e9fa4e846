/*
 * Downloads an M3U8 playlist into the cache, decrypts it with RC4 if asked, rewrites its segment
 * hosts and schemes, and saves the result as a local file. downloadM3uU8File stores its parameters
 * and the callback in fields and then hands the request to the shared file downloader with this
 * object as listener. The listener methods read those fields, so that call must come first. The
 * downloaded file is processed on a worker thread. Every reported outcome goes through the
 * callback: a file path plus the original segment host on success, or empty strings and an error
 * tag otherwise.
 */
package com.dradenor.sdk.player.ui.download

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import com.android.volley.ac
import com.android.volley.i
import com.baidu.homework.common.log.LogHelper
import com.baidu.homework.common.net.NetHelper
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.IoUtils
import com.baidu.homework.common.utils.RC4
import com.baidu.homework.common.utils.StringUtil
import com.baidu.homework.common.task.TaskUtils
import com.baidu.homework.common.task.Worker
import com.google.gson.JsonObject
import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.RLogger
import com.dradenor.json.GsonUtils
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

class M3U8Download : i.a() {
    companion object {

    }

    private val commonLog by lazy {
        LogHelper.create("m3u8Download")
    }

    private var callback: M3U8DownloadCallBack? = null
    /**
     * Set from segment lines during parsing and passed back in the success callback.
     */
    private var tsOriginalDomain: String? = null
    private var fallbackDomain: String? = null

    /**
     * Each download call overwrites this, the key and the URL below.
     */
    private var isEncryption: Boolean = true
    private var videoPlayKey: String = ""
    private var videoUrl: String = ""

    private val httpPrefix = "http://"
    private val httpsPrefix = "https://"

    fun downloadM3uU8File(
        isEncryption: Boolean,
        videoPlayKey: String,
        videoUrl: String,
        fallbackDomain: String?,
        isUseCache: Boolean,
        callback: M3U8DownloadCallBack
    ) {
        this.isEncryption = isEncryption
        this.videoPlayKey = videoPlayKey
        this.videoUrl = videoUrl
        this.fallbackDomain = fallbackDomain

        this.callback = callback
        // The cache name is the MD5 of the URL, so one URL always maps to the same temp path; when
        // isUseCache is false that file is deleted first.
        NetHelper.getFileDownloader().a(getDownFilePath(StringUtil.md5(videoUrl), isUseCache), videoUrl, this)
    }

    override fun onResponse(response: File?) {
        super.onResponse(response)
        commonLog.log("onResponse: ")
        // A missing file returns here without invoking the callback.
        if (response == null || !response.exists()) {
            return
        }

        TaskUtils.execute(object : Worker() {
            override fun work() {
                var content =
                    FileUtils.readFile(
                        response
                    ).toString(Charsets.UTF_8)
                if (isEncryption) {
                    content = decrypt(videoPlayKey, videoUrl, content)
                }
                // An empty result, including the empty string decrypt returns when it fails, or
                // text without the HLS header is reported as failure with empty strings.
                if (TextUtils.isEmpty(content)
                    || !content.startsWith("#EXTM3U")
                ) {
                    callback?.callback("", "", "")
                    return
                }

                // 替换内容和域名
                val contents = content.split("\n".toRegex())
                val sb = StringBuilder()
                // Splitting text that ends with a newline leaves a trailing empty element, which
                // is skipped so the output gains no extra blank line.
                for (i in 0 until if (contents.last().isEmpty()) contents.size - 1 else contents.size) {
                    var tsContent = contents[i]

                    // A line containing ".ts?" is taken as a segment URL and its host is
                    // remembered. Once a host is set, it is replaced by the fallback domain in
                    // that line and in every later line.
                    if ("\\.ts\\?".toRegex().containsMatchIn(tsContent)) {
                        val url = tsContent.let { Uri.parse(it) }
                        tsOriginalDomain = url.host
                    }

                    if (!tsOriginalDomain.isNullOrEmpty() && !fallbackDomain.isNullOrEmpty()) {
                        tsContent = tsContent.replace(tsOriginalDomain!!, fallbackDomain!!)
                    }

                    if (!TextUtils.isEmpty(tsContent) && tsContent.startsWith(httpPrefix)) {
                        sb.append(
                            tsContent.replaceFirst(httpPrefix.toRegex(), httpsPrefix)
                                .replaceFirst(httpPrefix.toRegex(), httpsPrefix)
                        ).append("\n")
                    } else {
                        sb.append(tsContent).append("\n")
                    }
                }

                val tsPath =
                    storeFile(
                        VideoDownloadUtil.getVideoFileName(
                            videoUrl
                        ), sb.toString()
                    )

                if (VideoDownloadUtil.isFileValid(tsPath)) {
                    callback?.callback(tsPath!!.absolutePath, tsOriginalDomain ?: "", "")
                } else {
                    callback?.callback("", "", "")
                }
            }
        })
    }

    override fun onCancel() {
        super.onCancel()
        commonLog.log("onCancel: ")
        callback?.callback("", "", "")
    }

    override fun onProgress(fileSize: Long, downloadedSize: Long) {
        super.onProgress(fileSize, downloadedSize)
    }

    override fun onError(error: ac?) {
        super.onError(error)
        commonLog.log("onError: ${error?.message}")
        // A message containing "code=450" is reported as error_url_expired so callers can tell it
        // apart from other failures; the raw message is passed as a fourth argument.
        val isExpired = error?.message?.contains("code=450") == true
        callback?.callback("", "", if (isExpired) "error_url_expired" else "error", error?.message)
    }

    private fun getDownFilePath(title: String, isUseCache: Boolean): String? {
        var path: String? = null
        val directory = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE)
        // The result is <cache dir>/<md5 of URL>temp.m3u8.
        path =
            directory.toString() + File.separator + title + "temp" + ".m3u8"
        if (!isUseCache) {
            val delFile = FileUtils.delFile(path)
            commonLog.log("getDownFilePath: delFile = $delFile")
        }
        val file = File(path)
        commonLog.log("after getDownFilePath: filePath.exist = ${file.exists()}")
        return path
    }

    /**
     * Uses the play key when it is non-empty, and otherwise a key derived from the URL's file
     * name. Any exception returns an empty string after an M3U8_DECRYPT event is sent with the
     * key, the URL, the source text and the stack trace.
     */
    fun decrypt(
        videoPlayKey: String,
        url: String,
        source: String
    ): String {
        return try {
            if (!TextUtils.isEmpty(videoPlayKey)) {
                decryptByKey(videoPlayKey, source)
            } else {
                decrypt(url, source)!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
            var writer: StringWriter? = null
            var printWriter: PrintWriter? = null
            // The stack trace is rendered into a string, and both writers are closed in finally
            // even if printing fails.
            val exception = try {
                writer = StringWriter()
                printWriter = PrintWriter(writer)
                e.printStackTrace(printWriter)
                writer.toString()
            } finally {
                IoUtils.closeQuietly(writer)
                IoUtils.closeQuietly(printWriter)
            }
            AppDotEvent("M3U8_DECRYPT").apply {
                errorCode = 0
                content = GsonUtils.toJson(JsonObject().apply {
                    addProperty("videoPlayKey", videoPlayKey)
                    addProperty("url", url)
                    addProperty("source", source)
                    addProperty("exception", exception.toString())
                })
            }.let { RLogger.sendNow(it) }
            ""
        }
    }

    private fun decrypt(url: String, source: String): String? {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(source)) {
            return ""
        }
        // A playlist that already begins with the header is returned unchanged, so asking for
        // decryption of plain content is harmless.
        if (source.startsWith("#EXTM3U")) {
            return source
        }
        val m3u8index = url.indexOf(".m3u8")
        // Takes the last path segment up to and including ".m3u8"; for example, ".../a/b.m3u8?x=1"
        // gives "b.m3u8".
        val f = url.substring(url.lastIndexOf(File.separator) + 1, m3u8index + 5)
        val reverse = StringBuffer(f).reverse()
        // The key is characters 16 to 47 of the two hex MD5 digests joined together, the first of
        // the name and the second of the reversed name.
        val rc4key =
            (StringUtil.md5(f) + StringUtil.md5(reverse.toString())).substring(16, 48)
        return decryptString(source, RC4(rc4key))
    }

    private fun decryptByKey(videoPlayKey: String, source: String): String {
        if (TextUtils.isEmpty(videoPlayKey) || TextUtils.isEmpty(source)) {
            return ""
        }
        if (source.startsWith("#EXTM3U")) {
            return source
        }
        // Same key scheme as the URL variant, applied to "<playKey>.m3u8".
        val videoKey = "$videoPlayKey.m3u8"
        val reverse = StringBuffer(videoKey).reverse()
        val rc4key =
            (StringUtil.md5(videoKey) + StringUtil.md5(reverse.toString())).substring(16, 48)
        return decryptString(source, RC4(rc4key))
    }

    private fun decryptString(content: String, rc4: RC4): String {
        return if (!TextUtils.isEmpty(content)) {
            String(rc4.decrypt(base64decrypt(content)), charset = kotlin.text.Charsets.UTF_8)
        } else {
            ""
        }
    }

    /**
     * Decodes Base64 without line wrapping; if decoding throws, the raw UTF-8 bytes of the text
     * are used instead.
     */
    private fun base64decrypt(content: String): ByteArray? {
        if (TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            Base64.decode(content, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            content.toByteArray()
        }
    }

    /**
     * Writes to the default temp file after deleting any old copy. If that file ends up missing or
     * empty, the same content goes to the fallback temp file, which is returned whether or not it
     * was written, and may be null.
     */
    fun storeFile(fileName: String, content: String): File? {
        var tempFile: File? = VideoDownloadUtil.getDefaultTempFile(fileName)
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete()
        }
        tempFile?.let { FileUtils.writeFile(it.absolutePath, content) }
        return if (VideoDownloadUtil.isFileValid(tempFile)) {
            tempFile
        } else {
            tempFile = VideoDownloadUtil.getFallbackTempFile(fileName)
            tempFile?.let {
                FileUtils.writeFile(it.absolutePath, content)
                VideoDownloadUtil.isFileValid(tempFile)
                tempFile
            }
        }
    }

    /**
     * A file is valid only if it is non-null, exists and is non-empty.
     */
    fun isFileValid(tempFile: File?): Boolean {
        return tempFile != null && tempFile.exists() && tempFile.length() > 0
    }
}
