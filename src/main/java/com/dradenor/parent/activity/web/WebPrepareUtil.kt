/*
 * Turns on whole-document WebView drawing on Lollipop and later.
 */
package com.dradenor.parent.activity.web

import android.os.Build
import android.webkit.WebView

object WebPrepareUtil {
    fun enableSlowWholeDocumentDraw(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any exception from this call is ignored.
            try {
                WebView.enableSlowWholeDocumentDraw()
            }catch (e:Exception){}
        }
    }
}
