/*
 * Intercepts web traffic for the hybrid WebView. Font URLs are answered from local font files,
 * recognised local image URIs are streamed from disk, and everything else is passed to the parent
 * delegate. Two shouldInterceptRequest overloads, one for a raw URL string and one for a
 * WebRequest, run the same checks in the same order, and both fall back to the parent on any
 * exception. Downloads go to the system downloader and file-chooser requests go to
 * ZybWebFileChooser. Every method except the private path check is first offered to PatchProxy.
 */
package com.dradenor.parent.base

import android.app.Activity
import android.net.Uri
import android.os.Environment
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebRequest
import com.syronix.common.web.WebResponse
import com.syronix.common.web.WebView
import com.syronix.hybrid.DefaultWebViewCommonDelegate
import com.dradenor.parent.utils.DownloadUtil
import app.util2.HandWritingHistoryUtil
import search.history.HistoryRecordUtil
import localfile.LocalFileUtils
import com.dradenor.parent.whole.record.SearchRecordUtil
import com.dradenor.parent.activity.web.font.FontManager
import java.io.FileInputStream

/**
 * WebResourceRequest 拦截
 */
class WebResourceInterceptorDelegate : DefaultWebViewCommonDelegate() {
    override fun onWebDownloadStart(webView: HybridWebView, url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        if (PatchProxy.proxy(arrayOf(webView, url, userAgent, contentDisposition, mimeType, contentLength), this, changeQuickRedirect, false, 28100, arrayOf(HybridWebView::class.java, String::class.java, String::class.java, String::class.java, String::class.java, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The activity comes from the WebView's own context when that is an Activity, otherwise
        // from the app's current activity. If neither exists, the download is silently dropped.
        val activity = if (webView.context is Activity) webView.context as Activity else AppInitializer2.getCurrentActivity()
        if (activity != null) {
            val dirType = Environment.DIRECTORY_DOWNLOADS
            DownloadUtil.systemDownload(activity, 0, null, url, dirType)
        }
    }

    /**
     * This overload passes the whole request string to the font lookup, while the WebRequest
     * overload passes only the URI path.
     */
    override fun shouldInterceptRequest(webView: HybridWebView, request: String): WebResponse? {
        val result = PatchProxy.proxy(arrayOf(webView, request), this, changeQuickRedirect, false, 28101, arrayOf(HybridWebView::class.java, String::class.java), WebResponse::class.java)
        if (result.isSupported) {
            return result.result as WebResponse?
        }
        try {
            val mIntercepteUrl = FontManager.getFontName(request)

            // Fonts are checked before local images, so a URL recognised as a font is never served
            // as an image.
            if (mIntercepteUrl != null) {
                // 是web字体路径
                return loadFontResponse(mIntercepteUrl, request)
            }

            var uri = Uri.parse(request)
            // A local image is served only when one of the three record utilities recognises the
            // URI and its path has no ".." segment. It is always labelled image/png with no
            // encoding, whatever the file's real type.
            if ((SearchRecordUtil.isSearchRecordLocalPic(uri) || HistoryRecordUtil.isLocalFile(uri)
                    || HandWritingHistoryUtil.isLocalUri(uri)) && hasNoParentSegment(uri.path)) {
                //是web显示本地图片路径
                return WebResponse("image/png", null, FileInputStream(uri.path))
            }
        } catch (e: Exception) {
            // Any failure, such as an unreadable file or a missing font, falls back to the parent
            // delegate's handling.
            return super.shouldInterceptRequest(webView, request)
        }

        return super.shouldInterceptRequest(webView, request)
    }

    override fun showWebChooseDialog(webView: HybridWebView, acceptTypes: Array<String>?): Boolean {
        val result = PatchProxy.proxy(arrayOf(webView, acceptTypes), this, changeQuickRedirect, false, 28099, arrayOf(HybridWebView::class.java, arrayOf<String>()::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // True is returned unconditionally after the accepted types are handed to the chooser.
        ZybWebFileChooser.choose(webView, acceptTypes)
        return true
    }

    override fun shouldInterceptRequest(view: WebView, request: WebRequest?): WebResponse? {
        val result = PatchProxy.proxy(arrayOf(view, request), this, changeQuickRedirect, false, 28102, arrayOf(WebView::class.java, WebRequest::class.java), WebResponse::class.java)
        if (result.isSupported) {
            return result.result as WebResponse?
        }
        try {
            // A null request or URL skips both checks and goes straight to the parent.
            if (request != null && request.url != null) {
                var uri = request.url

                val mIntercepteUrl = FontManager.getFontName(uri.path)
                if (mIntercepteUrl != null) {
                    // 是web字体路径
                    return loadFontResponse(mIntercepteUrl, uri.path)
                }

                if ((SearchRecordUtil.isSearchRecordLocalPic(uri) || HistoryRecordUtil.isLocalFile(uri)
                        || HandWritingHistoryUtil.isLocalUri(uri)) && hasNoParentSegment(uri.path)) {
                    //是web显示本地图片路径
                    return WebResponse("image/png", null, FileInputStream(uri.path))
                }
            }

        } catch (e: Exception) {
            return super.shouldInterceptRequest(view, request)
        }

        return super.shouldInterceptRequest(view, request)
    }

    // 有本地字体文件时返回字体流，否则返回文本响应
    @Throws(Exception::class)
    fun loadFontResponse(fileName: String, fontPath: String?): WebResponse {
        val result = PatchProxy.proxy(arrayOf(fileName, fontPath), this, changeQuickRedirect, false, 28103, arrayOf(String::class.java, String::class.java), WebResponse::class.java)
        if (result.isSupported) {
            return result.result as WebResponse
        }
        // The font lookup takes both the resolved font name and the requested path. A found file
        // is streamed as TrueType, and otherwise a text response from LocalFileUtils is returned
        // instead.
        var fontFile = FontManager.getFileByPath(fileName, fontPath)
        if (fontFile != null) {
            return WebResponse("application/x-font-ttf", "UTF-8", FileInputStream(fontFile))
        }
        return LocalFileUtils.newTextResponse()
    }

    private fun hasNoParentSegment(path: String?): Boolean {
        // The path is split on '/' and rejected only when a segment is exactly "..". For example,
        // "/a/../b" gives false, while "/a/..b" and "/a/b" give true; a null path gives false.
        return path != null && path.split('/').none { it == ".." }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
