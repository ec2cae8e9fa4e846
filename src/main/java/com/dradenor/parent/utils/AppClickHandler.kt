/*
 * Turns a typed link into an action. handleClick checks the inputs, then starts a deep link, opens
 * the URL in a browser, or hands off to openNative, which builds an in-app intent through
 * IntentHelper and starts it. buildWxAppletUrl only builds a URL string and starts nothing. Each
 * method first defers to PatchProxy and returns the patch's result when a patch handles the call.
 */
package com.dradenor.parent.utils

import android.content.Context

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AppClickHandler {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns false without acting when context is null or url is null or empty; otherwise returns
     * the result of the branch chosen by type.
     */
    fun handleClick(context: Context?, type: Int, url: String?, extraMap: Map<String, Any>? = null): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, Integer(type), url,
                extraMap), this, changeQuickRedirect, false, 28832, arrayOf(Context::class.java, Integer.TYPE, String::class.java, Map::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (context != null && !url.isNullOrEmpty()) {
            // 2 opens the browser, 9 a deep link, everything else an in-app page
            when (type) {
                9 -> {
                    return IntentHelper.checkDeepLinkAndStart(context, url)
                }

                2 -> return IntentHelper.openUrlInBrowser(context, url)

                // Type 8 and every type not listed take the same in-app route.
                8 -> return openNative(context, url, extraMap)

                else -> return openNative(context, url, extraMap)
            }
        }
        return false
    }

    private fun openNative(context: Context, url: String?, extraMap: Map<String, Any>? = null): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, url,
                extraMap), this, changeQuickRedirect, false, 28834, arrayOf(Context::class.java, String::class.java, Map::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Nothing is started when IntentHelper returns null, yet the method still returns true in
        // both cases.
        val intent = IntentHelper.getZYBIntent(context, url, extraMap)
        if (intent != null) {
            context.startActivity(intent)
        }
        return true
    }

    fun buildWxAppletUrl(userName: String?, path: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(userName, path), this, changeQuickRedirect, false, 28836, arrayOf(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val url = StringBuilder()
        url.append("app://kswechat/wxapplet")
        url.append("?userName=")
        url.append(userName)
        url.append("&path=")
        url.append(path)

        return url.toString()
    }
}
