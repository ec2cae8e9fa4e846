/*
 * Runs when a download finishes and shares the file held in CustomShareAction's webShareFile to QQ
 * through ShareHelper.shareFileToQq. The given OnActionPlatformCallback then reports the share's
 * outcome back to the page.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.ShareHelper
import java.io.File

internal class OnActionShareFileQqCallback(private val activity: Activity, private val action: CustomShareAction, private val shareCallback: OnActionPlatformCallback) : a_2<File>() {
    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26744,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // The share result arrives later through shareCallback, which reports qq_friend and
        // qq_zone shares on completion.
        ShareHelper.shareFileToQq(activity, shareCallback, action.webShareFile)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
