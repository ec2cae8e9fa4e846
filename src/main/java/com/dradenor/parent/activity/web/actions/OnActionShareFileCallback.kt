/*
 * Runs when a download finishes and shares the file held in CustomShareAction's webShareFile
 * through ShareHelper.shareFile. The given OnActionPlatformCallback then reports the share's
 * outcome back to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.ShareHelper
import java.io.File

internal class OnActionShareFileCallback(private val activity: Activity, private val action: CustomShareAction, private val shareCallback: OnActionPlatformCallback) : a_2<File>() {
    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26743,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // The share result arrives later through shareCallback, not from this method.
        ShareHelper.shareFile(activity, shareCallback, action.webShareFile)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
