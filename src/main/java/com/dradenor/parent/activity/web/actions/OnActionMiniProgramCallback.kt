/*
 * Runs after a file download for a WeChat share and sends the share to a chat session. With
 * miniProgramData present it shares a mini program built from that data's app id, path, title,
 * description, page url and image flag; otherwise it shares a plain web page with the given title,
 * text and url. Both paths use the image file that CustomShareAction holds in webShareFile.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.android.volley.l_2.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.share.MiniProgramData
import app.share.WxShareHelper
import java.io.File

internal class OnActionMiniProgramCallback(private val miniProgramData: MiniProgramData?, private val wxShareUtil: WxShareHelper, private val activity: Activity, private val action: CustomShareAction, private val shareTitle: String?, private val shareText: String?, private val shareUrl: String?) : a_2<File>() {

    override fun onResponse(file: File?) {
        if (PatchProxy.proxy(arrayOf<Any?>(file), this, changeQuickRedirect, false, 26747,
                arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // Copied into a local so every field below is read from the one value that was checked for
        // null.
        val mpData = miniProgramData
        if (mpData != null) {
            wxShareUtil.shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION, mpData.appId, mpData.path, action.webShareFile, mpData.title, mpData.description,
                    mpData.webPageUrl, mpData.isHdImageBuffer)
        } else {
            // This fallback uses the SESSION scene too; timeline shares are handled by
            // OnActionWxTimelineCallback and OnActionWxTimelineTitleCallback.
            wxShareUtil.shareWebpage(activity, WxShareHelper.ShareScene.SESSION, shareTitle, shareText, action.webShareFile, shareUrl)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
