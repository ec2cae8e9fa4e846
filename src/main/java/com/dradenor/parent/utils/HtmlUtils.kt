/*
 * Turns an HTML string into styled text, using legacy mode on API 24 and above and the older call
 * below it.
 */
package com.dradenor.parent.utils

import android.text.Html
import android.text.Spanned

object HtmlUtils {
    @JvmStatic
    fun fromHtml(text: String): Spanned {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) return Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY)
        else return Html.fromHtml(text)
    }
}
