/*
 * Reads one query parameter from a URL string. It returns an empty string instead of null when the
 * URL or key is empty, when the parameter is absent, or when the lookup throws.
 */
package com.dradenor.imp.implog

import android.net.Uri
import android.text.TextUtils

object IMPUrlUtil {
    @JvmStatic
    fun safeGetQueryParameter(
        url: String?,
        key: String?
    ): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val uri = Uri.parse(url)
        var out: String? = ""
        try {
            out = uri.getQueryParameter(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return out ?: ""
    }
}
