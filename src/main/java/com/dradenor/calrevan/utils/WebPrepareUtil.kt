/*
 * Enables WebView whole-document drawing, so a WebView can draw content outside its visible area,
 * unless a Robust patch takes over.
 */
package com.dradenor.calrevan.utils

import android.os.Build
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object WebPrepareUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun enableSlowWholeDocumentDraw() {
        val patch = PatchProxy.proxy(
            arrayOf(), this,
            changeQuickRedirect,false, 13419, arrayOf(),
            Void.TYPE
        )
        if (patch.isSupported) {
            return
        }
        // The API exists from Lollipop onward; it applies to the whole process and must run before
        // any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                WebView.enableSlowWholeDocumentDraw()
            } catch (e: Exception) {
            }
        }
    }
}
