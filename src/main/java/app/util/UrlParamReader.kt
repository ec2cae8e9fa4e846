/*
 * Finds a raw query parameter in a URL string, and gunzips bytes into text for PageContentDecoder.
 */
package app.util

import util.Logger2
import java.io.ByteArrayInputStream
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

/*
*  用途摘要: 获取url参数的简单工具类
*/

object UrlParamReader {
    fun getQueryParam(url: String, name: String?): String? {
        // 从URL中找到查询参数部分
        try {
            // Everything after the first '?' counts as the query. A '#' fragment is not removed,
            // so it stays on the last value.
            val queryStartIndex = url.indexOf("?")
            if (queryStartIndex == -1) {
                return null // 如果没有查询参数，返回null
            }
            val queryString = url.substring(queryStartIndex + 1)
            queryString.split("&").forEach { param ->
                val equalIndex = param.indexOf("=")
                if (equalIndex != -1) {
                    // Only the key is decoded; the value is returned raw. For "?a%20b=c%20d" with
                    // name "a b", the result is c%20d. The first match wins, and parts without '='
                    // are skipped.
                    val key = URLDecoder.decode(param.substring(0, equalIndex), "utf-8")
                    if (key == name) {
                        return param.substring(equalIndex + 1)
                    }
                }
            }
        } catch (e: Throwable) {
            // A decode error is logged and the method returns null.
            Logger2.log("getRawQueryParameter ex:$e")
        }


        return null // 如果找不到指定的参数，返回null
    }

    // gzip 解压为 UTF-8 文本
    fun decompressBytes(bytes: ByteArray): String {
        // Reads the whole stream as UTF-8 text. Input that is not gzip throws to the caller.
        return ByteArrayInputStream(bytes).use { byteArrayInputStream ->
            GZIPInputStream(byteArrayInputStream).use { gzipInputStream ->
                gzipInputStream.bufferedReader().use { bufferedReader ->
                    bufferedReader.readText()
                }
            }
        }
    }
}
