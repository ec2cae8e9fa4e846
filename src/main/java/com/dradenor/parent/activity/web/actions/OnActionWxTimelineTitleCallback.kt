/*
 * Runs after a download and shares a web page to the WeChat timeline, using the given url and text
 * and the image held in CustomShareAction's webShareFile.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.WxShareHelper
import java.io.File

internal class OnActionWxTimelineTitleCallback(private val shareTitle: String?, private val shareText: String?, private val wxShareUtil: WxShareHelper,
                                               private val activity: Activity,
                                               private val action: CustomShareAction, private val shareUrl: String?) : a_2<File>() {
    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26749,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // When the title is exactly 示例应用, the share text is used as the title instead; any other
        // title, null included, is passed on unchanged.
        wxShareUtil.shareWebpage(activity, WxShareHelper.ShareScene.TIMELINE,
                if ("示例应用" == shareTitle) shareText else shareTitle,
                shareText, action.webShareFile, shareUrl)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
