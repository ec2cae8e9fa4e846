/*
 * Hands the HTTP response body to a caller as a byte array. onResponse runs its own logic only if
 * PatchProxy does not report the call as supported. It then reads the whole body when response.b()
 * is true and closes the response. onFailure and the path where b() is false never call the
 * lambda.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okio.BufferedSource
import com.baidu.homework.common.utils.IoUtils
import zyb.okhttp3.Call
import zyb.okhttp3.Callback
import zyb.okhttp3.Response
import java.io.IOException

class BodyBytesCallback(@JvmField val callback: (ByteArray?) -> Unit) : Callback {
    override fun onFailure(call: Call?, e: IOException) {
        // A supported PatchProxy result skips the method's own body.
        if (PatchProxy.proxy(arrayOf<Any?>(call, e), this, changeQuickRedirect, false, 18718, arrayOf<Class<*>>(Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    override fun onResponse(call: Call?, response: Response) {
        if (PatchProxy.proxy(arrayOf<Any?>(call, response), this, changeQuickRedirect, false, 18719, arrayOf<Class<*>>(Call::class.java, Response::class.java), Void.TYPE).isSupported) {
            return
        }
        // If k0 is null, the lambda receives null instead of bytes.
        if (response.b()) {
            // Reads the whole body and checks it against the declared content length.
            callback.invoke(response.k0?.let { body ->
                val contentLength: Long = body.k()
                // A ByteArray is indexed by Int, so a length such as 3,000,000,000 is rejected
                // before any read.
                if (contentLength > Int.MAX_VALUE) {
                    throw IOException("Cannot buffer entire body for content length: $contentLength")
                }
                val source: BufferedSource = body.B()
                val bytes: ByteArray
                try {
                    bytes = source.readByteArray()
                } finally {
                    // The finally block closes the source even when readByteArray throws.
                    IoUtils.closeQuietly(source)
                }
                // A value of -1 means the length is unknown and skips the check; a declared 100
                // with 98 bytes read throws.
                if (contentLength != -1L && contentLength != bytes.size.toLong()) {
                    throw IOException("Content-Length (" + contentLength + ") and stream length (" + bytes.size + ") disagree")
                }
                bytes
            })
        }
        // The response is closed whether or not b() was true.
        response.close()
    }

    companion object {
        /**
         * Every PatchProxy call in this class reads this shared static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
