/*
 * Answers the page call show_report on a ZybWebActivity. It reads the report type, an id and a set
 * of share and poster options from the payload, fills each missing option with a default, and
 * passes them to setupShareButton as one ShareBean. The share style number is clamped into the
 * ShareHelper2.ShareType range before it picks an enum value. Nothing is sent back through the
 * callback.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import app.share.MiniProgramParser
import app.share.ShareHelper2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity
import org.json.JSONObject

@FeAction(name = "show_report")
class ShowReportAction : WebAction() {
    companion object {
        private const val ACTION_PARAM_REPORT_PROJECT = "type"
        private const val ACTION_PARAM_QID = "aid"
        private const val ACTION_SHOW_SHARE = "is_share"
        private const val ACTION_SHARE_PARAM_PROMPT = "share_prompt"
        private const val ACTION_SHARE_PARAM_TITLE = "share_title"
        private const val ACTION_SHARE_PARAM_TEXT = "share_text"
        private const val ACTION_SHARE_PARAM_IMG = "share_img"

        //提示性分享图片数据
        private const val ACTION_SHARE_PARAM_IMG_DATA = "share_img_data"
        private const val ACTION_SHARE_PARAM_URL = "share_url"
        private const val ACTION_SHARE_PARAM_ORIGIN = "share_origin"
        private const val ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo"
        private const val ACTION_SHARE_PARAM_STYLE = "share_style"
        private const val ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode"
        private const val ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width"
        private const val ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height"
        private const val ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";

        /**
         * The poster keys are public, unlike the keys above, so other classes can read them.
         */
        const val ACTION_SHARE_PARAM_POSTER_CONFIG = "poster_config"
        const val ACTION_SHARE_PARAM_POSTER_ICON = "poster_icon"
        const val ACTION_SHARE_PARAM_POSTER_TITLE = "poster_title"
        const val ACTION_SHARE_PARAM_POSTER_TEXT = "poster_text"
        const val ACTION_SHARE_PARAM_POSTER_QRCODE = "poster_qrcode"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 读取网页传入的分享参数, 设置报告页的分享按钮
     */
    override fun onAction(activity: Activity?, param: JSONObject?, jsCallback: HybridWebView.JsCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, param, jsCallback), this, changeQuickRedirect, false, 27004, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported ||
                param == null) {
            return
        }
        // Only a ZybWebActivity is handled; any other activity ends the call with no effect.
        if (activity == null || activity !is ZybWebActivity) {
            return
        }

        val project = param.optInt(ACTION_PARAM_REPORT_PROJECT, -1)
        // optString with no fallback gives an empty string when aid is missing; qid is passed both
        // as the second argument and inside the ShareBean.
        val qid = param.optString(ACTION_PARAM_QID)
        // is_share is kept as text and compared with "true" below. A missing key, the string
        // "true" or a JSON boolean true make the first ShareBean argument true; "false", "1" or
        // any other value make it false.
        val isShowShare = param.optString(ACTION_SHOW_SHARE, "true")
        val sharePrompt = param.optString(ACTION_SHARE_PARAM_PROMPT, "")
        val shareTitle = param.optString(ACTION_SHARE_PARAM_TITLE, "示例应用")
        val shareText = param.optString(ACTION_SHARE_PARAM_TEXT, "为人父母,教子有方")
        val shareImage = param.optString(ACTION_SHARE_PARAM_IMG, "")
        val share_img_data = param.optString(ACTION_SHARE_PARAM_IMG_DATA, "")
        // The default share URL comes from a string resource, and it must be resolved before
        // shareTextWeibo because that default depends on it.
        val shareUrl = param.optString(ACTION_SHARE_PARAM_URL, activity.resources.getString(R.string.zyb_share_zybParentAppUrl))
        val shareOrigin = param.optString(ACTION_SHARE_PARAM_ORIGIN, "Native_Web_Share")
        // The weibo default joins the resolved text and URL with no separator; for example, text
        // "abc" and URL "u" give "abcu".
        val shareTextWeibo = param.optString(ACTION_SHARE_PARAM_TEXT_WEIBO, shareText + shareUrl)
        // The style is clamped to 0..size-1, so with N enum values an input of 99 selects the last
        // value and -3 selects the first; a missing style selects SHARE_NG.
        var shareStyl = Math.min(Math.max(param.optInt(ACTION_SHARE_PARAM_STYLE, ShareHelper2.ShareType.SHARE_NG.ordinal), 0), ShareHelper2.ShareType.values().size - 1)
        val mShareType = ShareHelper2.ShareType.values()[shareStyl]
        val shareCapMode = param.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0)
        val capMaskWebW =
                param.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0)
        val capMaskWebH = param.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0)
        val miniProgram = MiniProgramParser.parseShareParams(param.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM))

        val posterConfig = param.optInt(ACTION_SHARE_PARAM_POSTER_CONFIG, 0)
        val posterIcon = param.optString(ACTION_SHARE_PARAM_POSTER_ICON, "")
        val posterTitle = param.optString(ACTION_SHARE_PARAM_POSTER_TITLE, "")
        val posterText = param.optString(ACTION_SHARE_PARAM_POSTER_TEXT, "")
        val posterQrcode = param.optString(ACTION_SHARE_PARAM_POSTER_QRCODE, "")

        // ShareBean arguments are positional, so their order must match its constructor; the
        // sixteenth argument is always true from this action.
        activity.setupShareButton(
                project, qid,
                ShowShareBtnWebAction.ShareBean(
                        "true"== isShowShare, sharePrompt, shareTitle, qid, shareText, shareImage,  share_img_data, shareTextWeibo,  shareUrl, shareOrigin, mShareType, shareCapMode,
                        capMaskWebW, capMaskWebH ,miniProgram, true,posterConfig, posterIcon, posterTitle, posterText, posterQrcode))
    }
}
