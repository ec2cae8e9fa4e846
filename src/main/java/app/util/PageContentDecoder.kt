/*
 * Turns page content into text by URL-decoding it when needed, Base64-decoding it, then
 * gzip-decompressing it through UrlParamReader.decompressBytes.
 */
package app.util

import android.util.Base64
import util.Logger2
import java.net.URLDecoder

/**
 * 页面详情数据解码
 *
 */
object PageContentDecoder {

    /**
     * 解码页面数据
     */
    fun decodeContent(content: String?): String? {
        if (content == null) return null

        // A '%' is the only sign taken as URL encoding. Invalid Base64 or non-gzip bytes throw,
        // and nothing here catches it.
        val isEncoded = content?.contains("%") == true
        Logger2.log("isEncoded:$isEncoded")

        // 先base64解码
        var decodeBytes = Base64.decode(if (content != null && isEncoded) URLDecoder.decode(content, "utf-8") else content, Base64.DEFAULT)

        // gzip解压
        var jsonStr = UrlParamReader.decompressBytes(decodeBytes)

        Logger2.log("pageContentJson:$jsonStr")

        return jsonStr

    }
}
