/*
 * Shares a mini program card to the chat session scene when a page asks for it, using the
 * "share_miniprogram" object in the params. The card image comes from one of two sources: inline
 * base64 data, or a download from a default image URL. Both paths write the image to the same
 * webShare.jpg in the share directory and then hand that file to WxShareHelper. The page's
 * callback is never called.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import app.share.MiniProgramParser
import app.share.WxShareHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.annotation.FeAction
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.WebViewHelper
import prefs.ImageUtil
import java.io.File
import org.json.JSONObject

@FeAction(name = "shareToMiniProgram")
class ShareToMiniProgramAction : WebAction() {

    companion object {
        private const val ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram"
    }

    /**
     * One fixed path is reused by every share, so each share overwrites the previous share's
     * image.
     */
    private val webShareFile = File(
        DirectoryManager.getDirectory(DirectoryManager.DirectoryType.SHARE),
        "webShare.jpg"
    )

    override fun onAction(activity: Activity?, params: JSONObject?, callBack: HybridWebView.JsCallback?) {
        // Nothing happens unless both the activity and the parsed share param are non-null.
        val miniProgramShareParam = MiniProgramParser.parseShareParams(params?.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM))
        if (activity != null && miniProgramShareParam != null) {
            // Inline image data wins: when imageBase64 is non-empty, nothing is downloaded.
            if (!TextUtils.isEmpty(miniProgramShareParam.imageBase64)) {
                val bitmap = BitmapUtils.base64ToBitmap(miniProgramShareParam.imageBase64)
                // The image is written to the shared file before the share call, which reads the
                // image from that file path.
                ImageUtil.saveToFile(bitmap, webShareFile, 100)
                val wxShareHelper = WxShareHelper()
                wxShareHelper.shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION,
                    miniProgramShareParam.userName,
                    miniProgramShareParam.path,
                    webShareFile,
                    miniProgramShareParam.title,
                    miniProgramShareParam.description,
                    miniProgramShareParam.webUrl,
                    miniProgramShareParam.withShareTicket)
            } else {
                // A fixed image URL is used when the param has no default image.
                val imageUrl: String = miniProgramShareParam.defaultImageUrl
                    ?: "https://cdn.example/share_logo.jpg"
                WebViewHelper.downloadImage(activity, false, imageUrl, webShareFile, object :
                    com.android.volley.l_2.a_2<File?>() {
                    // In this branch the share starts only after the download answers. It passes
                    // webShareFile itself, not the response value.
                    override fun onResponse(response: File?) {
                        val wxShareHelper = WxShareHelper()
                        wxShareHelper.shareMiniProgram(activity, WxShareHelper.ShareScene.SESSION,
                            miniProgramShareParam.userName,
                            miniProgramShareParam.path,
                            webShareFile,
                            miniProgramShareParam.title,
                            miniProgramShareParam.description,
                            miniProgramShareParam.webUrl,
                            miniProgramShareParam.withShareTicket)
                    }
                })
            }
        }
    }
}
