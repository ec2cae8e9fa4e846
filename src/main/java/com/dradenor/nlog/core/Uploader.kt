package com.dradenor.nlog.core

import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts logged lines (one a line, UTF-8 text) to a log URL of the app's server; the app's
 * package name goes along in the "pkg" header. Runs on the calling (storage) thread.
 */
class Uploader(private val packageName: String) {

    /** Posts a batch; true when the server answered 2xx. */
    fun uploadLog(url: String, body: String): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 20000
            connection.readTimeout = 20000
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8")
            connection.setRequestProperty("pkg", packageName)
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val code = connection.responseCode
            connection.disconnect()
            code in 200..299
        } catch (e: Exception) {
            NLog.l.error(e)
            false
        }
    }

    /** Posts lines sent on their own; a failed post is not retried. */
    fun uploadLogIgnoreResult(url: String, body: String) {
        uploadLog(url, body)
    }

    /** Posts one line at once, beside its normal batch. */
    fun instantUploadLog(url: String, body: String) {
        uploadLog(url, body)
    }
}
