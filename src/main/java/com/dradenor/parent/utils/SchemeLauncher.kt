package com.dradenor.parent.utils

import android.content.Context

/**
 * Opens an operations link (banner, ad, function entry) by its open type, under the name the pages
 * use: the dispatch itself is AppClickHandler's (2 the browser, 9 a deep link, anything else an
 * in-app page), and WeChat mini program links are built the same way.
 */
object SchemeLauncher {

    @JvmField
    val instance: SchemeLauncher = this

    @JvmStatic
    fun getInstance(): SchemeLauncher = this

    /** Returns false when nothing could be opened (no context, no url, or a failed deep link). */
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context?, type: Int, url: String?, params: Map<String, Any>? = null): Boolean {
        return AppClickHandler.handleClick(context, type, url, params)
    }

    @JvmStatic
    fun openWithType(context: Context?, type: Int, url: String?): Boolean {
        return openUrl(context, type, url, null)
    }

    @JvmStatic
    fun launch(context: Context?, type: Int, url: String?): Boolean {
        return openUrl(context, type, url, null)
    }

    /** openUrl without params, in the form (launcher first) that the translate service calls. */
    @JvmStatic
    fun startTranslate(launcher: SchemeLauncher, context: Context?, type: Int, url: String?): Boolean {
        return launcher.openUrl(context, type, url)
    }

    /** The in-app link that opens the WeChat mini program oriId at path. */
    @JvmStatic
    fun buildWechatAppletUrl(oriId: String?, path: String?): String {
        return AppClickHandler.buildWxAppletUrl(oriId, path)
    }

    @JvmStatic
    fun buildWxaUrl(oriId: String?, path: String?): String {
        return buildWechatAppletUrl(oriId, path)
    }
}
