/*
 * Works out and caches the user agent used by web views and HTTP requests. getUserAgent tries, in
 * order, the in-memory field, the saved preference, WebSettings and a formatted template. It
 * stores the result in webUserAgent and sets userAgentReady. Only a value obtained from
 * WebSettings is saved to preferences. getHttpUserAgent reads this cached state, and escapeUnicode
 * rewrites characters outside printable ASCII as backslash-u escapes.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import app.AppContextHolder
import app.prefs.PreferenceHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference

object UserAgentUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * In-memory cache filled by getUserAgent; empty until its first call.
     */
    @JvmField
    var webUserAgent = ""

    /**
     * The system http.agent, escaped. It is used only while the web agent is not ready.
     */
    @JvmField
    var fallbackUserAgent = ""

    /**
     * Set to true once getUserAgent has filled webUserAgent, from any source.
     */
    @JvmField
    var userAgentReady = false

    @JvmStatic
    fun getUserAgent(context: Context): String {
        val clsArr = arrayOf<Class<*>>(Context::class.java)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context),
            null,
            changeQuickRedirect,
            true,
            30296,
            clsArr,
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        if (!TextUtils.isEmpty(webUserAgent)) {
            return webUserAgent
        }
        // The preference holds the last agent returned by WebSettings, so later launches skip that
        // call.
        var preVal = PreferenceHelper.getString(CommonPreference.KEY_WEB_USER_AGENT_DEFAULT)
        if (!TextUtils.isEmpty(preVal)) {
            webUserAgent = preVal!!
            userAgentReady = true
            return preVal
        }
        var userAgent = ""
        try {
            // A throw here is printed, and the template below is used instead.
            userAgent = WebSettings.getDefaultUserAgent(context)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        // The template value is cached in memory but not saved, so the next launch tries
        // WebSettings again.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = String.format(
                "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36",
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.ID
            )
            webUserAgent = userAgent
        } else {
            webUserAgent = userAgent
            PreferenceHelper.putString(
                CommonPreference.KEY_WEB_USER_AGENT_DEFAULT,
                userAgent
            )
        }
        userAgentReady = true
        return userAgent
    }

    /** Works out the web user agent ahead of the first request that needs it. */
    @JvmStatic
    fun preInitUserAgent() {
        getUserAgent(AppContextHolder.context)
    }

    @JvmStatic
    fun getDefaultUserAgentString(context: Context): String {
        return getUserAgent(context)
    }

    /**
     * The user agent of the app's HTTP requests: the web user agent with non-ASCII characters
     * escaped (header values must be ASCII); until that is known, the system's HTTP agent.
     */
    @JvmStatic
    fun getHttpUserAgent(): String {
        if (userAgentReady && !TextUtils.isEmpty(webUserAgent)) {
            return escapeUnicode(webUserAgent)
        }
        if (TextUtils.isEmpty(fallbackUserAgent)) {
            // Cached after the first call. If http.agent is null, escapeUnicode returns an empty
            // string, so a later call tries again.
            fallbackUserAgent = escapeUnicode(System.getProperty("http.agent"))
        }
        return fallbackUserAgent
    }

    @JvmStatic
    fun escapeUnicode(str: String?): String {
        val clsArr = arrayOf<Class<*>>(String::class.java)
        val result = PatchProxy.proxy(
            arrayOf<Any?>(str),
            null,
            changeQuickRedirect,
            true,
            30298,
            clsArr,
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        val buffer = StringBuilder()
        if (str != null) {
            str.forEach {
                // Printable ASCII from space to tilde is kept. Anything else is escaped as four
                // hex digits: for example, é (233) becomes backslash-u00e9. A character outside
                // the BMP yields two escapes, one per UTF-16 unit.
                if (it.code in 32..126) {
                    buffer.append(it)
                } else {
                    buffer.append(String.format("\\u%04x", it.code))
                }
            }
        }
        // A null input gives an empty string.
        return buffer.toString()
    }
}
