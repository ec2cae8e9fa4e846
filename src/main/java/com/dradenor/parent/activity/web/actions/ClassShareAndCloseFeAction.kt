/*
 * Handles a page's request to share class content or close itself. It reads the share fields and
 * the "type" code from the request JSON and then takes one of three paths. For types 1 and 2 it
 * copies the values into ClassHomeFragment's static fields, sets pendingShare, and relaunches the
 * index page with a clear-top intent. Type 3 finishes the activity, and type 4 opens a
 * ClassShareDialog filled with the same values. The callback is never used, so the page gets no
 * reply on any path.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.classes.ClassHomeFragment
import com.dradenor.parent.activity.classes.ClassShareDialog
import com.dradenor.parent.activity.index.IndexActivity
import org.json.JSONObject
import app.share.MiniProgramParser
import app.share.ShareInfoParser

@FeAction(name = "classShareAndCloseFe")
class ClassShareAndCloseFeAction : WebAction() {

    companion object {
        private const val ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram"
        private const val ACTION_SHARE_STYLE = "shareStyle"

        const val INPUT_PARAM_TITLE = "title"
        const val INPUT_PARAM_TITLE2 = "title2"
        const val INPUT_PARAM_LINK_TITLE = "link_title"
        const val INPUT_PARAM_LINK_TITLE2 = "link_title2"
        const val INPUT_PARAM_URL = "url"
        private const val INPUT_PARAM_ONLY_WEIXIN = "only_weixin"
        const val INPUT_PARAM_TYPE = "type" //3 关闭页面 4 弹框
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        // A missing activity or JSON ends the call silently, before any field is read.
        if (activity == null || json == null) return

        val shareMiniProgramData = MiniProgramParser.parseShareParams(json.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM))
        val shareInfo = ShareInfoParser.parse(json.optJSONObject(ACTION_SHARE_STYLE))
        // optString already returns an empty string for a missing key, so each text field defaults
        // to "".
        val title = json.optString(INPUT_PARAM_TITLE).orEmpty()
        val title2 = json.optString(INPUT_PARAM_TITLE2).orEmpty()
        val linkTitle = json.optString(INPUT_PARAM_LINK_TITLE).orEmpty()
        val linkTitle2 = json.optString(INPUT_PARAM_LINK_TITLE2).orEmpty()
        val url = json.optString(INPUT_PARAM_URL).orEmpty()
        // optInt yields 0 when the key is missing or not numeric, so the Weixin-only flag defaults
        // to 0.
        val onlyWeixin = json.optInt(INPUT_PARAM_ONLY_WEIXIN)
        // A missing or unknown type gives 0 or another unmatched value, which falls through every
        // branch and does nothing.
        when (json.optInt(INPUT_PARAM_TYPE)) {
            1, 2 -> {
                // hand the share data over to the class home page, then bring the index page back to the top
                ClassHomeFragment.pendingShare = true
                ClassHomeFragment.shareTitle = title
                ClassHomeFragment.shareSubtitle = title2
                ClassHomeFragment.shareImageUrl = linkTitle
                ClassHomeFragment.shareQrUrl = linkTitle2
                ClassHomeFragment.shareLink = url
                ClassHomeFragment.shareInfo = shareMiniProgramData
                ClassHomeFragment.shareCallback = shareInfo
                ClassHomeFragment.shareType = onlyWeixin
                // The second argument 2 is passed to the index page's clear-top intent; the share
                // then depends on the class home page reading pendingShare.
                activity.startActivity(IndexActivity.createClearTopIntent(activity, 2))
            }
            3 -> {
                activity.finish()
            }
            4 -> {
                // The dialog is skipped when the activity is already closing, because a window
                // cannot be shown on a finishing activity.
                if (!activity.isFinishing) {
                    ClassShareDialog(activity, onlyWeixin)
                        .setShareData(title, title2, linkTitle, linkTitle2, url, shareMiniProgramData, shareInfo)
                        .show()
                }
            }
        }
    }


}
