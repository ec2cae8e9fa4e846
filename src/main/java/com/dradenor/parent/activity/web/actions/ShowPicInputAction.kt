/*
 * Handles a "showPicInput" request from web content. The JSON arguments are read key by key with
 * fallback defaults, and the share style is clamped to a valid ShareType index. All values are
 * then packed into one CommentBean. The bean and the JS callback go to the hosting activity
 * through CommentCallback.onSubmit. Nothing else is done with them here, so any reply to the page
 * depends on that activity.
 */
package com.dradenor.parent.activity.web.actions

import android.app.Activity
import app.share.ShareHelper2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import com.dradenor.parent.activity.web.CommentCallback
import org.json.JSONObject

/**
 * Web content calls this handler by the action name given here.
 */
@FeAction(name = "showPicInput")
class ShowPicInputAction : WebAction() {

    /**
     * Carries the parsed request to CommentCallback. shareOrigin is the only parameter without a
     * default, so every construction must supply it.
     */
    data class CommentBean(
        var aid: String = "",
        var shareText: String = "",
        var prompt: String = "",
        var title: String = "",
        var shareUrl: String = "",
        var shareImg: String = "",
        var shareImgData: String = "",
        var favorNum: Int = 0,
        var isCollection: Int = 0,
        var shareOrigin: String,
        var shareType: ShareHelper2.ShareType = ShareHelper2.ShareType.SHARE_NG,
        var capMode: Int = 0,
        var capWebWidth: Int = 0,
        var capWebHeight: Int = 0,
        var showPlace: Int = 1,
        var posterConfig: Int = 0,
        var posterIcon: String = "",
        var posterTitle: String = "",
        var posterText: String = "",
        var posterQrcode: String = ""
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onAction(activity: Activity?, json: JSONObject?, callback: HybridWebView.JsCallback?) {
        // If the patch proxy reports the call as supported, the method returns without running any
        // of its own body.
        if (PatchProxy.proxy(arrayOf(activity, json, callback), this, changeQuickRedirect, false, 26986, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.JsCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // A missing activity, JSON object or callback ends the call silently, and the callback is
        // never invoked.
        activity ?: return
        json ?: return
        callback ?: return
        // optString and optInt return the given default when a key is absent. optInt also falls
        // back when the value cannot be read as a number.
        val aid = json.optString(INPUT_AID, "")
        val prompt = json.optString(INPUT_PROMPT, "")
        val shareTitle = json.optString(INPUT_TITLE, "")
        val shareText = json.optString(INPUT_SHARETEXT, "")
        val shareUrl = json.optString(INPUT_SHAREURL, "")
        val shareImg = json.optString(INPUT_SHAREIMG, "")
        val shareImgData = json.optString(ACTION_SHARE_PARAM_IMG_DATA, "")
        val favorNum = json.optInt(INPUT_FAVORNUM, 0)
        val isCollection = json.optInt(INPUT_ISCOLLECTION, 0)
        // Unlike the other strings, the origin falls back to a fixed label rather than an empty
        // string.
        val shareOrigin = json.optString(INPUT_SHAREORIGIN, "Native_Web_Share")
        // The style arrives as an enum ordinal and defaults to SHARE_NG's own ordinal.
        var nShareTypeVar = json.optInt(INPUT_SHARE_STYLE, ShareHelper2.ShareType.SHARE_NG.ordinal)
        // Clamping keeps the index inside values(). For example, -3 becomes 0, and any number at
        // or past the array size becomes the last index, so the array lookup below cannot throw.
        nShareTypeVar = maxOf(nShareTypeVar, 0)
        nShareTypeVar = minOf(nShareTypeVar, ShareHelper2.ShareType.values().size - 1)
        val shareType = ShareHelper2.ShareType.values()[nShareTypeVar]
        val capMode = json.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0)
        val capWebWidth = json.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0)
        val capWebHeight = json.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0)
        // showPlace defaults to 1, the same as the bean's own default.
        val showPlace = json.optInt(INPUT_SHARE_SHOWPLACE, 1)
        val posterConfig = json.optInt(ACTION_SHARE_PARAM_POSTER_CONFIG, 0)
        val posterIcon = json.optString(ACTION_SHARE_PARAM_POSTER_ICON, "")
        val posterTitle = json.optString(ACTION_SHARE_PARAM_POSTER_TITLE, "")
        val posterText = json.optString(ACTION_SHARE_PARAM_POSTER_TEXT, "")
        val posterQrcode = json.optString(ACTION_SHARE_PARAM_POSTER_QRCODE, "")
        // The arguments are positional, so their order must match the bean's declaration. For
        // example, the title field receives shareTitle. If the activity does not implement
        // CommentCallback, the bean is dropped and the callback is never used.
        val bean = CommentBean(aid, shareText, prompt, shareTitle, shareUrl, shareImg, shareImgData, favorNum, isCollection, shareOrigin, shareType, capMode, capWebWidth, capWebHeight, showPlace, posterConfig, posterIcon, posterTitle, posterText, posterQrcode)
        (activity as? CommentCallback)?.onSubmit(bean, callback)
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val INPUT_FAVORNUM = "favorNum"

        private const val INPUT_ISCOLLECTION = "isCollection"

        private const val INPUT_PROMPT = "share_prompt"

        private const val INPUT_AID = "aid"

        private const val INPUT_TITLE = "title"

        private const val INPUT_SHARETEXT = "shareText"

        private const val INPUT_SHAREURL = "shareUrl"

        private const val INPUT_SHAREIMG = "shareImg"

        private const val ACTION_SHARE_PARAM_IMG_DATA = "share_img_data"

        private const val INPUT_SHARE_STYLE = "shareStyle"

        private const val INPUT_SHAREORIGIN = "shareOrigin"

        /**
         * This key and the poster keys below are public, so code outside this class can read them,
         * unlike the private keys.
         */
        const val INPUT_SHARE_SHOWPLACE = "showPlace"

        private const val ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode"

        private const val ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width"

        private const val ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height"

        const val ACTION_SHARE_PARAM_POSTER_CONFIG = "poster_config"

        const val ACTION_SHARE_PARAM_POSTER_ICON = "poster_icon"

        const val ACTION_SHARE_PARAM_POSTER_TITLE = "poster_title"

        const val ACTION_SHARE_PARAM_POSTER_TEXT = "poster_text"

        const val ACTION_SHARE_PARAM_POSTER_QRCODE = "poster_qrcode"

    }
}
