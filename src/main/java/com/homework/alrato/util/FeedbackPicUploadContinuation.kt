/*
 * Compresses the picked images on the IO dispatcher, then sends byte array i as an HTTP PUT to the
 * i-th URL of the submit response through the shared client; it returns once every call is
 * enqueued, without waiting for the uploads.
 */
package com.homework.alrato.util

import android.app.Activity
import android.net.Uri
import com.homework.alrato.model.FeedbackSubmitModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.IOException

suspend fun Activity.uploadFeedBackPic(
    distinctUris: List<Uri>, response: FeedbackSubmitModel
) {
    val bytesList = withContext(Dispatchers.IO) { // 在 IO 线程池中执行
        WebpCompressTask(distinctUris, this@uploadFeedBackPic, 800, 800, 80, 500)
    }

    response.dwURLs.forEachIndexed { index, url ->
        try {
            // Arrays and URLs are paired by position, so a URL with no matching byte array throws
            // here and the catch skips it.
            val byteArray = bytesList[index]
            val requestBody = ByteArrayRequestBody(byteArray)

            val request = Request.Builder().url(url).put(requestBody)
                .addHeader("Content-Type", "image/webp").build()

            // Results reach only the callback, whose two handlers are empty, so failures are
            // dropped silently.
            HttpClientHolder.client.newCall(request).enqueue(FeedbackUploadCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * 自定义 RequestBody，用于上传字节数组。
 */
class ByteArrayRequestBody(private val bytes: ByteArray) : RequestBody() {
    override fun contentType(): MediaType? = "image/webp".toMediaTypeOrNull()

    override fun contentLength(): Long = bytes.size.toLong()

    override fun writeTo(sink: BufferedSink) {
        // Writes the whole array in one call, which matches the size that contentLength reports.
        sink.write(bytes)
    }
}

/**
 * 上传回调类，不处理上传结果。
 */
class FeedbackUploadCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
    }
}
