/*
 * Parses an HTML string into a Spanned. On API 24 and above it calls the overload that takes
 * flags, passing 0, which is legacy mode; below that it uses the older one-argument call.
 */
package com.dradenor.parent.utils

import android.text.Html
import android.text.Spanned
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HtmlUtil {
    @JvmStatic
    fun fromHtml(source:String):Spanned {
        // The proxy gets a null receiver because the method is static.
        val patch = PatchProxy.proxy(arrayOf(source), null, changeQuickRedirect, true, 28971, arrayOf(String::class.java), Spanned::class.java)
        if (patch.isSupported) {
            return patch.result as Spanned
        }
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(source, 0)
        } else {
            Html.fromHtml(source)
        }
    }


    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
