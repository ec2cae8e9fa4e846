/*
 * Two standalone helpers. getRawQueryParameter returns the still-encoded value of the first
 * &-separated pair, after the first ?, whose URL-decoded key matches. decompress reads a whole
 * GZIP byte array as text.
 */
package com.dradenor.imp.util

import com.dradenor.imp.ext.impLog
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

/*
IMP通用辅助方法
 */
object ImpUtils {

    // 获取url中的特定参数的原始值,例如 https://www.example.com?cuid=e1ef==2+&t=287ecd7b58bf1b544
    // cuid=e1ef==2+ 的值是 e1ef==2+,如果传 cuid,就返回e1ef==2+,
    // 如果参数不含该值,返回null
    fun getRawQueryParameter(url: String, queryKey: String): String? {
        runCatching {
            val startQueryIndex = url.indexOf("?")
            if (startQueryIndex == -1) return null
            val paramQueryStr = url.substring(startQueryIndex + 1)
            paramQueryStr.split("&").forEach { p ->
                val keyValueIndex = p.indexOf("=")
                if (keyValueIndex == -1) {
                    // do nothing
                } else {
                    val paramKey = p.substring(0, keyValueIndex)
                    if (URLDecoder.decode(paramKey, "utf-8") == queryKey) {
                        // The value is split at the first =, so for cuid=e1ef==2+ it is e1ef==2+,
                        // kept raw so that + is not turned into a space.
                        val paramValue = p.substring(keyValueIndex + 1)
                        return paramValue
                    }
                }
            }
        }.getOrElse {
            // Decoding a key with a malformed % sequence throws; the failure is logged here and
            // null is returned.
            impLog("getRawQueryParameter ex:$it")
        }
        return null
    }

    @Throws(IOException::class)
    fun decompress(compressedData: ByteArray): String {
        val bis = ByteArrayInputStream(compressedData)
        // use closes the stream even when reading fails, and readText decodes as UTF-8, the
        // default of Kotlin's bufferedReader.
        GZIPInputStream(bis).use { gis ->
            return gis.bufferedReader().readText()
        }
    }
}
