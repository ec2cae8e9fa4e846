/*
 * Runs once a download completes and shares the image in CustomShareAction's webShareFile to a
 * WeChat chat session through WxShareHelper.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.WxShareHelper
import java.io.File

internal class OnActionWxSessionCallback(private val wxShareUtil: WxShareHelper, private val activity: Activity, private val action: CustomShareAction) : a_2<File>() {

    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26748,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // Uses the SESSION scene, unlike OnActionWxTimelineCallback; this method reports no result
        // back to the page.
        wxShareUtil.shareImageFile(activity, WxShareHelper.ShareScene.SESSION, action.webShareFile)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
