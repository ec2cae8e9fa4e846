/*
 * Answers a web page's resource requests from ResourceCache first, looking each URL up under the
 * key the cache config gives it, and asks the delegate from init only on a miss. Both overloads
 * reduce the request to its URL string. With no delegate set, a miss returns null.
 */
package com.syronix.hybrid

import android.webkit.MimeTypeMap
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.cache.CacheExtensionConfig
import com.syronix.cache.ResourceCache
import com.syronix.common.web.WebRequest
import com.syronix.common.web.WebResponse
import com.syronix.common.web.WebView
import java.io.IOException

/**
 * Entry of the hybrid container: answers a page's resource requests from the resources preloaded
 * into the cache, and otherwise from the app's delegate given to [init].
 */
object HybridWebViewSdk {
    private const val DEFAULT_ENCODE = "utf-8"

    /**
     * Volatile, so a delegate set by init on one thread is seen by interception calls made on
     * other threads.
     */
    @Volatile
    private var delegate: DefaultWebViewCommonDelegate? = null

    private val cacheConfig = CacheExtensionConfig()

    @JvmStatic
    fun init(delegate: DefaultWebViewCommonDelegate) {
        this.delegate = delegate
    }

    @JvmStatic
    fun shouldInterceptRequest(view: HybridWebView, url: String): WebResponse? {
        return cachedResponse(url) ?: delegate?.shouldInterceptRequest(view, url)
    }

    @JvmStatic
    fun shouldInterceptRequest(view: WebView, request: WebRequest): WebResponse? {
        return cachedResponse(request.url.toString()) ?: delegate?.shouldInterceptRequest(view, request)
    }

    private fun cachedResponse(url: String): WebResponse? {
        // A read failure counts as a miss, the same as no entry, so the delegate still gets the
        // request.
        val data = try {
            ResourceCache.getInstance().open(cacheConfig.getCacheKey(url))
        } catch (e: IOException) {
            null
        } ?: return null
        val extension = CacheExtensionConfig.getExtension(CacheExtensionConfig.getFilePath(url))
        // The MIME type comes from the extension of the URL's path. An extension the platform
        // doesn't know falls back to a generic binary type.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
        // The encoding is always utf-8, whatever kind of data the cache returns.
        return WebResponse(mimeType, DEFAULT_ENCODE, data)
    }
}
